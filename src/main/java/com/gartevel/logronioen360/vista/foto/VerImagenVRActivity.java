package com.gartevel.logronioen360.vista.foto;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.vr.sdk.widgets.pano.VrPanoramaView;
import com.gartevel.logronioen360.R;
import com.gartevel.logronioen360.controlador.foto.FotoC;
import com.gartevel.logronioen360.controlador.foto.VerImgC;
import com.gartevel.logronioen360.modelo.DataBaseFavoritos;
import com.gartevel.logronioen360.util.AnimGIF;
import com.gartevel.logronioen360.util.FormatNumber;
import com.gartevel.logronioen360.util.ImageLoaderFireBase;
import com.gartevel.logronioen360.util.MP;
import com.gartevel.logronioen360.util.Mensaje;
import com.gartevel.logronioen360.util.SharedPSonido;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows one 360 panorama chosen by the "nrFoto" extra. Its like and visit counters live in the
 * Firebase Realtime Database under "loveFoto/poza<n>" and "visitas/pv<n>".
 */
public class VerImagenVRActivity extends AppCompatActivity {

    // VISTA - IMAGEN

    private int nrFoto;

    private ToggleButton tbLove;

    private TextView txtLOVE, txtVisitas;

    private VrPanoramaView panoramaView;

    private ImageButton btnGoMaps;

    private ImageButton btnCompartir;

    private ImageButton btnVisitas;

    private ProgressBar progressBar;

    private Bitmap bmpDownloaded;

    private ShareDialog shareDialog;

    private ImageView separadorVImagen;

    private LottieAnimationView animLoveButton, btnNEW_LOVE, btnMaps, verViews, animLocation;

    // FIREBASE
    private FirebaseStorage storage = FirebaseStorage.getInstance(); // establecemos el control de la base de datos
    private StorageReference storageRef;
    private static final String URL_IMG = "gs://fotos360.example/";
    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes. getBytes fails for any image larger than that.
     */
    private static final long FIVE_MEGABYTES = 1024 * 1024 * 5; //5 megabytes
    private CallbackManager callbackManager;

    // CONTROLADORES
    private VerImgC imgC;
    private DataBaseFavoritos managerFavoritos;

    // CONTROLADOR COMUN
    private FotoC fotoC;

    // FIREBASE
    private DatabaseReference db;
    private ValueEventListener eventListener;
    private int nrLIKE;

    private DatabaseReference dbVisitas;
    private ValueEventListener viewsListener;
    private int nrVISITAS;
    private boolean visitasRecibidas; // true once the count has arrived

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This runs before init(), which builds the ShareDialog.
        facebookSDKInit(); // incializamos el sdk de facebook
        setContentView(R.layout.activity_ver_imagen_vr); // cargamos la vista

        //nrFoto
        nrFoto = getIntent().getIntExtra("nrFoto", -1);

        // nrFoto is -1 when the extra is missing. init() must run before the calls below, which
        // use the views and controllers it sets.
        init(); // inicializamos las variable y controladores

        imgC.quitarInfoButton(panoramaView); // quitar la i del pano
        imgC.setCorazonInicio(managerFavoritos, nrFoto, btnNEW_LOVE, tbLove); // cargamos las imagenes seleccionadas localmente
        // These two calls also assign db and dbVisitas, but only when fotoC.hayNet() is true.
        // Otherwise both stay null.
        setLikeResult(); // base de datos del tiempo real pillamos el total del like de una imagen
        setViewsResult(); // pillamos el total de visitas de la imagen

        if (fotoC.hayNet()) { //si hay red implentamos la imagen
            // si hay net
            imgC.setProgressBarVis(progressBar, View.VISIBLE); // hacemos visible la progesbar
            // This must come before getBytes, since it sets storageRef.
            switchImgURL(); // cargamos la url en concreto
            // se descarga la imagen a malla de 5mb con la respuesta firebase
            storageRef.getBytes(FIVE_MEGABYTES).addOnSuccessListener(new OnSuccessListener<byte[]>() {
                @Override
                public void onSuccess(byte[] bytes) {
                    try {
                        // On OutOfMemoryError the decode is retried with inSampleSize 2, which
                        // gives half the width and height and a quarter of the pixels: a 4096x2048
                        // panorama becomes 2048x1024.
                        bmpDownloaded = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    }catch (OutOfMemoryError e){
                        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                        bmOptions.inSampleSize = 2;
                        bmpDownloaded = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bmOptions);
                    }
                    /*Y una vez descargada
                    decodificamos los bytes recibidos como un bitmap, pasandole primeramente el conjunto de bytes
                    a decodificar, el desplazamiento y la longitud de los mismos.
                     */
                    // FIREBASE
                    // visualizamos la imagen descargada
                    ImageLoaderFireBase.loadPanoImage(panoramaView,bmpDownloaded);
                    imgC.setProgressBarVis(progressBar, View.GONE); //ocultamos la bar
                    /*
                    actualizamos las visitas despues de medio segundo de actualizar la imagen
                     */
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int c = nrVISITAS +1;
                            if (visitasRecibidas && nrVISITAS>=0){
                                sumViews(c);
                            }
                        }
                    },500);
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // too large for the limit, or the download broke off
                    imgC.setProgressBarVis(progressBar, View.GONE);
                    Mensaje.durCorta(getBaseContext(), "NO SE PUDO CARGAR LA IMAGEN");
                }
            });
        } else { // si no hay red dialog
            ocultarDatos();
        }

        // vamos a maps
        btnMaps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgC.goToLocation(fotoC,VerImagenVRActivity.this, animLocation, nrFoto);
            }
        });

        tbLove.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checked with network: adds the favourite locally and writes likes + 1. Unchecked
                // with network: removes it and lowers the counter. Without network the toggle goes
                // back and the dialog is shown; the favourite table and counter are left as they are.
                if (b && fotoC.hayNet()){
                    // si se pulsa el boton y hay net
                    AnimGIF.startAnim(animLoveButton); // animación corazones
                    AnimGIF.ocultaAnimacion(animLoveButton,2000); // ocultar animación
                    if (SharedPSonido.getSPSonido(VerImagenVRActivity.this)){
                        MP.playSound(R.raw.love,getBaseContext(),1500); // sonido
                    }
                    // agregamos el número de foto a la tabla de favoritos
                    imgC.addFotoFavorito(nrFoto,managerFavoritos);
                    // suberi al servidor total del like que es 1 mas del total
                    sumRestLike(nrLIKE +1);
                    // cargamos la animación local del sistema
                    setAnimCORAZON("cor_rell.json");
                } else if (!b && fotoC.hayNet()){
                    // si se le ha reiniciado a falso el switch
                    if (SharedPSonido.getSPSonido(VerImagenVRActivity.this)){
                        MP.playSound(R.raw.nolove,getBaseContext(),800);
                    }
                    managerFavoritos.removeNR(nrFoto);
                    // A positive count drops by one and a negative count is reset to 0. At exactly
                    // 0 nothing is written.
                    if (nrLIKE>0){
                        sumRestLike(nrLIKE -1);
                    } else if (nrLIKE<0){
                        sumRestLike(0);
                    }
                    setAnimCORAZON("cor_cont.json");
                }else {
                    compoundButton.setOnCheckedChangeListener(null);
                    compoundButton.setChecked(!b);
                    compoundButton.setOnCheckedChangeListener(this);
                    fotoC.dialogNetDOS(3);
                }

            }
        });

        btnCompartir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fotoC.hayNet()){
                    shareURL();
                }else {
                    fotoC.dialogNetDOS(4);
                }
            }
        });


        verViews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgC.mostrarViews(getBaseContext(), nrVISITAS);
            }
        });
    }

    /*
    inicializamos todas las vistas de activity, dialogs, etc.
     */
    private void init() {

        imgC = new VerImgC(); // controlador de imagen
        progressBar = findViewById(R.id.pbarIMG); // progressbar de las imagenes
        txtVisitas = findViewById(R.id.txtVisitas); // texto del total de visitas
        txtLOVE = findViewById(R.id.txtLOVE); // text de like
        btnGoMaps = findViewById(R.id.btnGoMaps); // boton para dirigirse al mapa
        btnCompartir = findViewById(R.id.btnCompartir); // boton para compartir en facebook
        btnVisitas = findViewById(R.id.btnVisitas);
        tbLove = findViewById(R.id.tbLove); // toggle del like
        panoramaView = findViewById(R.id.panoVerIMAGEN); // imagen principal

        // animaciones Lottie
        animLoveButton = findViewById(R.id.animLoveButton); // animación de infite de corazones
        animLocation = findViewById(R.id.animLocation); // animacion de map
        btnNEW_LOVE = findViewById(R.id.btnNEW_LOVE); // corazon de like
        btnMaps = findViewById(R.id.btnMaps); // boton de maps
        verViews = findViewById(R.id.verViews);

        shareDialog = new ShareDialog(this); // compartidor de fb
        managerFavoritos = new DataBaseFavoritos(this); // manager de favoritos
        separadorVImagen = findViewById(R.id.separadorVImagen); // separador

        fotoC = new FotoC(this); // controlador principal
    }

    // firebase likes
    private void sumRestLike(int totalLike) {
        // Keys are "poza" plus the photo number, e.g. photo 7 writes loveFoto/poza7. db is null
        // when setLikeResult ran without network. The NullPointerException is swallowed and the
        // write is dropped.
        try {
            // ruta de la poza en firebase + la cantidad
            Map<String, Object> map = new HashMap<>();
            map.put("poza" + nrFoto, totalLike);
            db.updateChildren(map);

        } catch (NullPointerException e) {

        }
    }

    // obtenemos el total del like
    private void setLikeResult() {
        // The listener stays registered until onDestroy, so nrLIKE follows every server change,
        // including the ones written by sumRestLike.
        if (fotoC.hayNet()) {
            // obtenemos toda la ruta and update
            db = FirebaseDatabase.getInstance().getReference().child("loveFoto");
            // update total like
            eventListener = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // The child must exist and hold an integer. A missing key throws
                    // NullPointerException, and non-numeric text throws NumberFormatException.
                    nrLIKE = Integer.valueOf(dataSnapshot.child("poza" + nrFoto).getValue().toString());

                    // Zero or negative counts show an empty label instead of a number.
                    if (nrLIKE > 0) {
                        txtLOVE.setText("" + FormatNumber.format(nrLIKE) + " Me gusta");
                    } else if (nrLIKE == 0) {
                        txtLOVE.setText("");
                    } else if (nrLIKE <= 0) {
                        txtLOVE.setText("");
                    }
                }
                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.e("TAG", "Error!", databaseError.toException());
                }
            };
            db.addValueEventListener(eventListener);

        }
    }

    private void sumViews(int sumaView){
        try {
            Map<String, Object> map = new HashMap<>();
            // Same scheme as the likes, e.g. photo 7 writes visitas/pv7. A null dbVisitas (no
            // network at start) is caught and the write is dropped.
            map.put("pv" + nrFoto, sumaView);
            dbVisitas.updateChildren(map);
        }catch (NullPointerException e){
            e.getMessage();
        }
    }

    private void setViewsResult() {
        if (fotoC.hayNet()) {
            // obtenemos toda la ruta
            dbVisitas = FirebaseDatabase.getInstance().getReference().child("visitas");
            // update total visitas
            viewsListener = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Same rule as the likes: pv<n> must exist and hold an integer.
                    nrVISITAS = Integer.valueOf(dataSnapshot.child("pv" + nrFoto).getValue().toString());
                    visitasRecibidas = true;

                    // Negative counts fall through both branches and leave the label unchanged.
                    if (nrVISITAS > 0) {
                        txtVisitas.setText("" + FormatNumber.format(nrVISITAS));
                    } else if (nrVISITAS == 0) {
                        txtVisitas.setText("");
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.e("TAG", "Error!", databaseError.toException());
                }
            };
            dbVisitas.addValueEventListener(viewsListener);

        }
    }

    private void switchImgURL() {
        // Only 1 through 22 assign storageRef. Any other number, including the -1 default, leaves
        // it null.
        switch (nrFoto) {
            case 1:
                initReferenciaIMG(nrFoto);
                break;
            case 2:
                initReferenciaIMG(nrFoto);
                break;
            case 3:
                initReferenciaIMG(nrFoto);
                break;
            case 4:
                initReferenciaIMG(nrFoto);
                break;
            case 5:
                initReferenciaIMG(nrFoto);
                break;
            case 6:
                initReferenciaIMG(nrFoto);
                break;
            case 7:
                initReferenciaIMG(nrFoto);
                break;
            case 8:
                initReferenciaIMG(nrFoto);
                break;
            case 9:
                initReferenciaIMG(nrFoto);
                break;
            case 10:
                initReferenciaIMG(nrFoto);
                break;
            case 11:
                initReferenciaIMG(nrFoto);
                break;
            case 12:
                initReferenciaIMG(nrFoto);
                break;
            case 13:
                initReferenciaIMG(nrFoto);
                break;
            case 14:
                initReferenciaIMG(nrFoto);
                break;
            case 15:
                initReferenciaIMG(nrFoto);
                break;
            case 16:
                initReferenciaIMG(nrFoto);
                break;
            case 17:
                initReferenciaIMG(nrFoto);
                break;
            case 18:
                initReferenciaIMG(nrFoto);
                break;
            case 19:
                initReferenciaIMG(nrFoto);
                break;
            case 20:
                initReferenciaIMG(nrFoto);
                break;
            case 21:
                initReferenciaIMG(nrFoto);
                break;
            case 22:
                initReferenciaIMG(nrFoto);
                break;
            default:
                break;
        }
    }

    private void initReferenciaIMG(int nr) {
        // The object name is the photo number plus ".jpg", e.g. 12 gives "12.jpg" at the bucket
        // root.
        storageRef = storage.getReferenceFromUrl(URL_IMG).child(nr + ".jpg");
    }

    @Override
    public void onPause() {
        // Stops the panorama rendering while the activity is not in the foreground.
        panoramaView.pauseRendering();
        super.onPause();
    }

    @Override
    public void onResume() {
        panoramaView.resumeRendering();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The view is shut down before the bitmap is recycled.
        panoramaView.shutdown();
        if (db != null) db.removeEventListener(eventListener);
        if (dbVisitas != null) dbVisitas.removeEventListener(viewsListener);
        super.onDestroy();
        if(bmpDownloaded != null){ // si me sale null es que se ha salido antes de descargar
            bmpDownloaded.recycle(); // eliminamos recursos almacenados en memoria del bmp
            bmpDownloaded = null;
        }
    }

    private void shareURL() {
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentTitle("Comparte en tu app")
                    .setContentDescription("LOGROÑO")
                    .setContentUrl(Uri.parse("https://firebasestorage.googleapis.com/v0/b/fotos360.example/o/" + nrFoto + ".jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN"))
                    .setImageUrl(Uri.parse("https://firebasestorage.googleapis.com/v0/b/fotos360.example/o/" + nrFoto + ".jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN"))
                    .build();

            shareDialog.show(content);
        }
    }

    private void shareDialog(Bitmap bitmap) {
        SharePhoto fotoBitmap = new SharePhoto.Builder()
                .setBitmap(bitmap)
                .build();
        if (ShareDialog.canShow(SharePhotoContent.class)) {
            SharePhotoContent content = new SharePhotoContent.Builder()
                    .addPhoto(fotoBitmap)
                    .build();

            shareDialog.show(content);
        }
    }

    private void facebookSDKInit() {
        FacebookSdk.sdkInitialize(this);
        callbackManager = CallbackManager.Factory.create();
    }

    /**
     * Establecemos las animaciones con este metodo, pasandole el fichero json
     * de la animación que queremos, la infinidad y lanzamos la animacion
     *
     * @param name nombre del fichero json
     */
    private void setAnimCORAZON(String name) {
        btnNEW_LOVE.setAnimation(name); // cogemos el archivo json - string
        btnNEW_LOVE.loop(true); // añadimos la infinidad de la animación
        btnNEW_LOVE.playAnimation(); // iniciamos la animación
    }


    /**
     * Offline state. Hides every control that needs the network, plus the panorama's fullscreen
     * and stereo buttons, then shows dialog 2.
     */
    private void ocultarDatos() {
        tbLove.setVisibility(View.GONE);
        txtLOVE.setVisibility(View.GONE);
        btnNEW_LOVE.setVisibility(View.GONE);
        btnMaps.setVisibility(View.GONE);
        verViews.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        txtVisitas.setVisibility(View.GONE);
        btnCompartir.setVisibility(View.GONE);
        btnGoMaps.setVisibility(View.GONE);
        btnVisitas.setVisibility(View.GONE);
        panoramaView.setFullscreenButtonEnabled(false);
        panoramaView.setStereoModeButtonEnabled(false);
        separadorVImagen.setVisibility(View.GONE);
        fotoC.dialogNetDOS(2);
    }

    private void configPano(){
        panoramaView.setInfoButtonEnabled(false);
    }

    // cargamos los numeros de la base de datos local y los comparamos con el nr de foto; si coincide se activa el corazón
    private void setCorazonInicio() {
        // Every stored number is compared, with no early exit. A match checks the toggle and plays
        // the filled heart.
        for (int nrL : managerFavoritos.getCursorNumeros()){
            System.out.println("NR DB: "+nrL);
            // si el número de foto es igual al nrfoto se carga la anim del corazón rellenado
            if(nrL == nrFoto){
                tbLove.setChecked(true);
                setAnimCORAZON("cor_rell.json");
            }
        }
    }

    private void insertarNumeroFavorito(int nrFotoFavorito) {
        if (nrFoto != -1){ // solo si se ha recibido un número de foto
            // insertamos un numero de poza en la DB del movil
            managerFavoritos.insertarNR(nrFotoFavorito);
        }
    }

    private void setProgressBarVis(int vis){
        progressBar.setVisibility(vis);
    }
}
