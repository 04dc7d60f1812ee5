/*
 * Decides how strongly to prompt for an app update by comparing dotted version strings. It also
 * fetches the latest published version over Retrofit and saves it through Utils as the
 * LAST_VERSION string preference. getVersionCode keeps its call in a field so cancelRequest can
 * stop it, and each new getVersionCode replaces that field.
 */
package rentalin.lf.com.utils;

import android.app.Activity;

import rentalin.lf.com.BuildConfig;
import rentalin.lf.com.model.VersionResponse;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VersionComparatorRequest {

    /**
     * The most recent request; onResponse checks its cancel flag before saving.
     */
    private Call<VersionResponse> callVersionCode;

    public enum EnumVersionComparator{
        UPDATE, FORCE_UPDATE, NOT_UPDATE
    }

    /**
     * Both strings need at least two dot-separated parts, or three when the first two match.
     * Otherwise indexing throws, as parsing does for a part that is not a number.
     */
    public EnumVersionComparator compare(String currentVersion, String lastVersion) {
        if(currentVersion.equals(lastVersion)){
            return EnumVersionComparator.NOT_UPDATE;
        }else{
            String firstVersion [] = currentVersion.split("\\.");
            String secondVersion [] = lastVersion.split("\\.");
            if(comparePart(secondVersion, firstVersion, 0) > 0){
                return EnumVersionComparator.FORCE_UPDATE;
            }else if(comparePart(secondVersion, firstVersion, 0) == 0 && comparePart(secondVersion, firstVersion, 1) > 0){
                return EnumVersionComparator.FORCE_UPDATE;
            }else if(comparePart(secondVersion, firstVersion, 0) == 0 &&
                    comparePart(secondVersion, firstVersion, 1) == 0 && comparePart(secondVersion, firstVersion, 2) > 0){
                return EnumVersionComparator.UPDATE;
            }else{
                return EnumVersionComparator.NOT_UPDATE;
            }
        }
    }

    /**
     * Version parts are compared as numbers, so 10 is after 9.
     */
    private int comparePart(String secondVersion[], String firstVersion[], int index) {
        return Integer.compare(Integer.parseInt(secondVersion[index]), Integer.parseInt(firstVersion[index]));
    }

    public void getVersionCode(final Activity context){
        callVersionCode = RetrofitClient.getApiClientServer().getversionCode(BuildConfig.APPLICATION_ID);
        callVersionCode.enqueue(new Callback<VersionResponse>() {
            @Override
            public void onResponse(Call<VersionResponse> call, Response<VersionResponse> response) {
                // Saves only on HTTP 200 with a body while the call is not cancelled. A 200 with a
                // null body falls through both branches and does nothing.
                if(response.code() == 200 && context != null && response.body() != null && callVersionCode != null && !callVersionCode.isCanceled()) {
                    VersionResponse versionResponse = response.body();
                    Utils.guardarPreferenciaString(context, "LAST_VERSION", versionResponse.getVersion());
                }else if(response.code() != 200){
                    Map<String,String> attributes = new HashMap<>();
                    attributes.put("CODE", String.valueOf(response.code()));
                    Utils.trackEvent("GET_LAST_VERSION_ERROR", attributes);
                }
            }

            @Override
            public void onFailure(Call<VersionResponse> call, Throwable t) {
                // Transport failures log the same event name without attributes.
                Utils.trackEvent("GET_LAST_VERSION_ERROR", null);
            }
        });
    }

    /**
     * Does nothing before the first getVersionCode. After cancel, the onResponse check skips
     * saving.
     */
    public void cancelRequest(){
        if(callVersionCode != null){
            callVersionCode.cancel();
        }
    }

}
