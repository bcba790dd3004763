/*
 * Reloads the photo grid off the main thread: doInBackground decodes every bitmap through FotoC,
 * then onPostExecute, back on the UI thread, replaces the adapter's contents and stops the
 * pull-to-refresh spinner.
 */
package com.gartevel.logronioen360.controlador.foto;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;

import java.util.List;

public class ActualizaLImgFoto extends AsyncTask<Void, Void, List<Bitmap>> {

    private FotoC fotoC;
    private ImagenAdapter adapter;
    private SwipeRefreshLayout refreshLayout;

    public ActualizaLImgFoto(FotoC fotoC, ImagenAdapter adapter, SwipeRefreshLayout refreshLayout) {
        this.fotoC = fotoC;
        this.adapter = adapter;
        this.refreshLayout = refreshLayout;
    }

    @Override
    protected List<Bitmap> doInBackground(Void... params) {
        return fotoC.getListaImgBitmap();
    }

    @Override
    protected void onPostExecute(List<Bitmap> listaImg) {
        super.onPostExecute(listaImg);
        // Clearing before adding makes each refresh replace the list rather than append to it.
        adapter.limpiarDatos();
        adapter.actualizarDatos(listaImg);
        refreshLayout.setRefreshing(false);
    }
}
