/*
 * Maps a place number from 1 to 22 to a fixed coordinate string and hands it, with the caller's
 * context, to Ubi.goLoc. Any other number, including 0, negatives and 23 upward, shows the short
 * toast "NO HAY COORDENADAS" instead, so callers need not check the range first.
 */
package com.gartevel.logronioen360.util;

import android.content.Context;

public class LUGAR {
    /**
     * Each constant holds two decimal numbers joined by a comma with no space, and is passed to
     * Ubi.goLoc exactly as written; all are private, so only goMaps reads them.
     */
    private static final String MONTE_CANTABRIA = "42.47562633436183,-2.4267473816871643";
    private static final String ESPOLON = "42.46466381978417,-2.4456019699573517";
    private static final String PLAZA_PORTALES = "42.46658617593089,-2.445957362651825";
    private static final String ESCENARIO_MUSICA = "42.46112605451438,-2.4314747750759125";
    private static final String CHIRIBITAS_CORAZON = "42.46213276741261,-2.434827536344528";
    private static final String ESTACION_TREN = "42.45771962098907,-2.440374344587326";
    private static final String PUENTE_CASA_CIENCIAS = "42.47088607984724,-2.4469678848981857";
    /**
     * Three separate points under one park name, reached with place numbers 8, 9 and 10.
     */
    private static final String PARQUE_LA_RIBERA_I = "42.47377839824726,-2.434450685977936";
    private static final String PARQUE_LA_RIBERA_II = "42.4724060500501,-2.4346236884593964";
    private static final String PARQUE_LA_RIBERA_III = "42.472841119861656,-2.4354471266269684";
    /**
     * Two points under one name, reached with place numbers 11 and 12.
     */
    private static final String SOTO_DEL_EBRO_1 = "42.47086859263059,-2.443664073944092";
    private static final String SOTO_DEL_EBRO_2 = "42.47090076910545,-2.4452512711286545";
    private static final String PUENTE_SAGASTA = "42.476723039758866,-2.4607819318771362";
    private static final String PUENTE_RIO_EBRO = "42.47069092223245,-2.450747787952423";
    private static final String PUENTE_PIEDRA = "42.47051465031542,-2.443881332874298";
    private static final String PARQUE_COMETA = "42.466039135903976,-2.4594569206237793";
    private static final String AYUNTAMIENTO = "42.466013252817504,-2.4399733543395996";
    private static final String RIO_IREGUA = "42.45508823586769,-2.41817906498909";
    /**
     * Two points under one name, reached with place numbers 19 and 20.
     */
    private static final String GRAJERA_I = "42.44765476680821,-2.5037790834903717";
    private static final String GRAJERA_II = "42.447667631519764,-2.502150982618332";
    private static final String PUENTE_SAN_ADRIAN = "42.45523446570093,-2.4604667723178864";
    private static final String PLAZA_TOROS = "42.47163872502145,-2.438231259584427";

    /**
     * The number each place answers to comes from the case labels, not from the order of the
     * constants. Reordering the constants changes nothing, but changing a case label changes which
     * place a caller's number opens. For example, goMaps(17, context) passes the AYUNTAMIENTO
     * string, and goMaps(22, context) passes PLAZA_TOROS.
     */
    public static void goMaps(int lugar, Context context) {
        switch (lugar) {
            // Numbering starts at 1, so 0 falls to the default branch.
            case 1:
                Ubi.goLoc(context, MONTE_CANTABRIA);
                break;
            case 2:
                Ubi.goLoc(context, ESPOLON);
                break;
            case 3:
                Ubi.goLoc(context, PLAZA_PORTALES);
                break;
            case 4:
                Ubi.goLoc(context, ESCENARIO_MUSICA);
                break;
            case 5:
                Ubi.goLoc(context, CHIRIBITAS_CORAZON);
                break;
            case 6:
                Ubi.goLoc(context, ESTACION_TREN);
                break;
            case 7:
                Ubi.goLoc(context, PUENTE_CASA_CIENCIAS);
                break;
            case 8:
                Ubi.goLoc(context, PARQUE_LA_RIBERA_I);
                break;
            case 9:
                Ubi.goLoc(context, PARQUE_LA_RIBERA_II);
                break;
            case 10:
                Ubi.goLoc(context, PARQUE_LA_RIBERA_III);
                break;
            case 11:
                Ubi.goLoc(context, SOTO_DEL_EBRO_1);
                break;
            case 12:
                Ubi.goLoc(context, SOTO_DEL_EBRO_2);
                break;
            case 13:
                Ubi.goLoc(context, PUENTE_SAGASTA);
                break;
            case 14:
                Ubi.goLoc(context, PUENTE_RIO_EBRO);
                break;
            case 15:
                Ubi.goLoc(context, PUENTE_PIEDRA);
                break;
            case 16:
                Ubi.goLoc(context, PARQUE_COMETA);
                break;
            case 17:
                Ubi.goLoc(context, AYUNTAMIENTO);
                break;
            case 18:
                Ubi.goLoc(context, RIO_IREGUA);
                break;
            case 19:
                Ubi.goLoc(context, GRAJERA_I);
                break;
            case 20:
                Ubi.goLoc(context, GRAJERA_II);
                break;
            case 21:
                Ubi.goLoc(context, PUENTE_SAN_ADRIAN);
                break;
            case 22:
                Ubi.goLoc(context, PLAZA_TOROS);
                break;
            // Covers every int outside 1 to 22; no call to Ubi.goLoc is made in this case.
            default:
                Mensaje.durCorta(context, "NO HAY COORDENADAS");
        }
    }
}
