/*
 * Retrofit GET to /starscops with no parameters, parsed into a StarScopTimeEntry.
 */
package com.dranenia.hugong.net.interf;

import com.dranenia.hugong.entry.StarScopTimeEntry;

import retrofit2.Call;
import retrofit2.http.GET;

public interface StarScopTimeInterf {
    @GET("/starscops")
    Call<StarScopTimeEntry> getStarScopTime();
}
