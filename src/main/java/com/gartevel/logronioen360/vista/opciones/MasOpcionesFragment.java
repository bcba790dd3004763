/*
 * Builds the more-options screen from its layout and wires its three buttons: two open further
 * screens through one Act launcher made from the fragment's context, and the third shows the rate
 * dialog. init sets that launcher before any listener is attached, so every click finds it ready.
 */
package com.gartevel.logronioen360.vista.opciones;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartevel.logronioen360.R;
import com.gartevel.logronioen360.util.Act;
import com.gartevel.logronioen360.util.AppRater;

/**
 * More options screen: help, app info and the rate dialog.
 */
public class MasOpcionesFragment extends Fragment {

    /**
     * Null until onCreateView has run init; the listeners read it only on click, after that.
     */
    private Act act;

    public static MasOpcionesFragment newInstance() {
        return new MasOpcionesFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mas_opciones, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        // The context is taken once at view creation and reused by both launching listeners.
        act = new Act(getContext());
        view.findViewById(R.id.btnAyuda).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                act.lanzaAct(AyudaActivity.class);
            }
        });
        view.findViewById(R.id.btnInfoApp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                act.lanzaAct(InfoAppActivity.class);
            }
        });
        // Sin editor: "No, thanks" solo cierra el dialogo
        view.findViewById(R.id.btnValorar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getContext() is read when the button is clicked, not when the listener is made.
                AppRater.showRateDialog(getContext(), null);
            }
        });
    }
}
