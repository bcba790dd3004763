/*
 * Shows the decoded photo bitmaps in a RecyclerView and opens VerImagenVRActivity for the tapped
 * one. The item layout is chosen from the screen size class, bound rows load their bitmap with
 * Glide, and a click sends the one-based photo number as the nrFoto extra. The list passed to the
 * constructor is stored as the same reference, so limpiarDatos and actualizarDatos also change the
 * caller's list.
 */
package com.gartevel.logronioen360.controlador.foto;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.NativeExpressAdView;
import com.gartevel.logronioen360.R;
import com.gartevel.logronioen360.vista.foto.VerImagenVRActivity;

import java.util.List;

public class ImagenAdapter extends RecyclerView.Adapter<ImagenAdapter.ImagenViewHolder> {
    private List<Bitmap> items;
    private Activity activity;
    private View v;
    private int screenSize;


    public ImagenAdapter(List<Bitmap> items, Activity activity) {
        this.items = items;
        this.activity = activity;
        // Masking keeps only the size bits of screenLayout for comparison with
        // SCREENLAYOUT_SIZE_XLARGE; the value is read once per adapter.
        screenSize = activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
    }


    @NonNull
    @Override
    public ImagenViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Extra-large screens get imagen_items_xl, and every other size uses imagen_items.
        if (screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.imagen_items_xl, viewGroup, false);

        } else {
            v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.imagen_items, viewGroup, false);
        }
        return new ImagenViewHolder(v);
    }


    @Override
    public void onBindViewHolder(@NonNull final ImagenViewHolder imagenViewHolder, int i) {
        final Bitmap bitmap = items.get(i);
        imagenViewHolder.itemView.setTag(bitmap);

        Glide.with(activity)
                .load(bitmap)
                .into(imagenViewHolder.imageView);

        imagenViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than taken from i, so it stays correct
                // after items move. Adding one matches FotoC's order: position 2 gives nrFoto 3,
                // which is the r3 drawable.
                final int numeroFoto = imagenViewHolder.getAdapterPosition() + 1;
                lanzaVrAct(numeroFoto);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void lanzaVrAct(final int nrFoto) {
        Intent i = new Intent(activity.getBaseContext(), VerImagenVRActivity.class);   //LANZAMOS LA VISTA QUE VISUALIZA LA IAMGEN
        i.putExtra("nrFoto", nrFoto);
        activity.startActivity(i);
    }

    static class ImagenViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        NativeExpressAdView adView;

        public ImagenViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img);
            adView = itemView.findViewById(R.id.nativeAdView);
        }
    }

    public void limpiarDatos() {
        items.clear();
        // notifyDataSetChanged redraws every row, since nothing tells the view which rows changed.
        notifyDataSetChanged();
    }

    public void actualizarDatos(List<Bitmap> nuevaLista) {
        items.addAll(nuevaLista);
        notifyDataSetChanged();
    }


}
