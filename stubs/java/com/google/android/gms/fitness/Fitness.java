// Stand-in for the fitness API, as for a sign-in service (no Google Fit is reached): its two APIs
// connect a GoogleApiClient at once, with no Play services, and HistoryApi.updateData keeps each
// update that comes through a connected client, in this process (a client not connected gets
// API_NOT_CONNECTED).
package com.google.android.gms.fitness;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;
import com.google.android.gms.fitness.request.DataUpdateRequest;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class Fitness {

    public static final Api<Api.ApiOptions.NoOptions> HISTORY_API =
            new Api<>("Fitness.HISTORY_API", new Builder(), new Api.ClientKey<FitnessClient>());
    public static final Api<Api.ApiOptions.NoOptions> CONFIG_API =
            new Api<>("Fitness.CONFIG_API", new Builder(), new Api.ClientKey<FitnessClient>());

    public static final HistoryApi HistoryApi = new HistoryApi() {
        private final List<DataUpdateRequest> updates = new ArrayList<>();

        @Override
        public PendingResult<Status> updateData(GoogleApiClient client, DataUpdateRequest request) {
            if (client == null || !client.isConnected()) {
                return PendingResults.immediatePendingResult(new Status(CommonStatusCodes.API_NOT_CONNECTED));
            }
            synchronized (updates) {
                updates.add(request);
            }
            Log.i("Fitness", "kept " + request);
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
        }
    };

    private static final class Builder extends Api.AbstractClientBuilder<FitnessClient, Api.ApiOptions.NoOptions> {
        @Override
        public FitnessClient buildClient(Context context, Looper looper, ClientSettings settings,
                                         Api.ApiOptions.NoOptions options,
                                         GoogleApiClient.ConnectionCallbacks callbacks,
                                         GoogleApiClient.OnConnectionFailedListener failedListener) {
            return new FitnessClient(context.getPackageName(), looper, callbacks);
        }
    }

    /**
     * A client that needs neither Play services nor an account: it binds when asked to connect and
     * is connected when asked for its service, each reported on the GoogleApiClient's looper.
     */
    private static final class FitnessClient implements Api.Client {
        private final String packageName;
        private final Handler handler;
        private final GoogleApiClient.ConnectionCallbacks connectionCallbacks;
        private volatile boolean connected;

        FitnessClient(String packageName, Looper looper, GoogleApiClient.ConnectionCallbacks callbacks) {
            this.packageName = packageName;
            this.handler = new Handler(looper);
            this.connectionCallbacks = callbacks;
        }

        @Override
        public void connect(final BaseGmsClient.ConnectionProgressReportCallbacks callbacks) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    connected = true;
                    callbacks.onReportServiceBinding(ConnectionResult.RESULT_SUCCESS);
                }
            });
        }

        @Override
        public void disconnect() {
            connected = false;
        }

        @Override
        public boolean isConnected() {
            return connected;
        }

        @Override
        public boolean isConnecting() {
            // Always false, even between connect and its posted callback, where a real client
            // reports true while it binds to Play services.
            return false;
        }

        @Override
        public void getRemoteService(IAccountAccessor accountAccessor, Set<Scope> scopes) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    connectionCallbacks.onConnected(null);
                }
            });
        }

        @Override
        public boolean requiresSignIn() {
            return false;
        }

        @Override
        public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) {
            callbacks.onSignOutComplete();
        }

        @Override
        public boolean requiresAccount() {
            return false;
        }

        @Override
        public boolean requiresGooglePlayServices() {
            return false;
        }

        @Override
        public boolean providesSignIn() {
            return false;
        }

        @Override
        public Intent getSignInIntent() {
            throw new UnsupportedOperationException("no sign-in");
        }

        @Override
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
            writer.println(prefix + "FitnessClient connected=" + connected);
        }

        @Override
        public IBinder getServiceBrokerBinder() {
            // Null even while connected; a real client returns the binder of the Play services
            // broker it is bound to.
            return null;
        }

        @Override
        public Feature[] getRequiredFeatures() {
            return new Feature[0];
        }

        @Override
        public String getEndpointPackageName() {
            return packageName;
        }

        @Override
        public int getMinApkVersion() {
            // Zero asks for no Play services version at all; the library's clients name the lowest
            // Play services version they need.
            return 0;
        }

        @Override
        public Feature[] getAvailableFeatures() {
            return new Feature[0];
        }
    }
}
