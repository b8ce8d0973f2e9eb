/*
 * Retrofit GET whose full address is supplied on each call through @Url, parsed into a
 * RosterEntry.
 */
package com.dranenia.hugong.net.interf;

import com.dranenia.hugong.entry.RosterEntry;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface RosterInterface {
    @GET
    Call<RosterEntry> listRoster(@Url String url);
}
