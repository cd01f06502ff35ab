// Stand-in for the fitness API (no Google Fit is reached): the history calls the app makes.
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.request.DataUpdateRequest;

public interface HistoryApi {
    PendingResult<Status> updateData(GoogleApiClient client, DataUpdateRequest request);
}
