/*
 * Shows a scrolling list of images with pull-to-refresh and a floating button that returns to the
 * top. init builds the FotoC controller, picks a two-column grid on extra-large screens or a
 * single column otherwise, and fills the adapter from the controller's bitmap list. A refresh
 * hands that same controller, adapter and refresh layout to ActualizaLImgFoto. Scrolling down
 * hides the button, and scrolling up shows it again.
 */
package com.gartevel.logronioen360.vista.foto;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartevel.logronioen360.R;
import com.gartevel.logronioen360.controlador.foto.ActualizaLImgFoto;
import com.gartevel.logronioen360.controlador.foto.FotoC;
import com.gartevel.logronioen360.controlador.foto.ImagenAdapter;

public class FotoFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView recycler;
    private RecyclerView.LayoutManager lManager;
    private ImagenAdapter adapter;
    private int screenSize;
    private SwipeRefreshLayout refreshLayout;
    private FloatingActionButton fbSwipeTop;

    private FotoC fotoC;

    public FotoFragment() {
    }

    public static FotoFragment newInstance() {
        return new FotoFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_fotos, container, false);
        // init must run before the listener setup below, because it assigns refreshLayout,
        // recycler, fbSwipeTop and fotoC, which are all still null until then.
        init(view);
        refreshLayout.setOnRefreshListener(this); // listener Refresh
        fotoC.cambiaColorSwipe(refreshLayout);

        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A dy of zero leaves the button as it is, so only real vertical movement toggles
                // it.
                if (dy > 0) {
                    fbSwipeTop.hide();
                } else if (dy < 0) {
                    fbSwipeTop.show();
                    fotoC.ocultarAutoSwipe(fbSwipeTop);
                }
            }
        });

        fbSwipeTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recycler.smoothScrollToPosition(0);
            }
        });

        return view;
    }

    private void init(View view) {
        //con esto cojo el tipo de tamaño/resolución de la pantalla actual
        screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

        fotoC = new FotoC(getActivity());

        recycler = view.findViewById(R.id.recyclerViewImagenes);
        recycler.setHasFixedSize(true);

        if (screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            lManager = new GridLayoutManager(getContext(), 2);
        } else {
            lManager = new LinearLayoutManager(getContext());
        }

        recycler.setLayoutManager(lManager);
        // The adapter and fotoC share the list returned here, and onRefresh passes both objects on
        // together.
        adapter = new ImagenAdapter(fotoC.getListaImgBitmap(), getActivity());
        recycler.setAdapter(adapter);
        refreshLayout = view.findViewById(R.id.swipe_container);
        fbSwipeTop = view.findViewById(R.id.fbSwipeTop);
    }

    @Override
    public void onRefresh() {
        // A new ActualizaLImgFoto is built on every pull, each with the fragment's one controller,
        // adapter and refresh layout.
        new ActualizaLImgFoto(fotoC,adapter,refreshLayout).execute();
    }

}
