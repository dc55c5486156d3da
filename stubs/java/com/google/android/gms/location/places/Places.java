/*
 * Stand-in for com.google.android.gms.location.places.Places (play-services-places), not the
 * library itself. The two Api objects can be added to a GoogleApiClient; their client needs no
 * Google Play services and connects when asked, as the city picker of PlaceAutocomplete (this stand-in's
 * ui package) works from a local city list.
 */
package com.google.android.gms.location.places;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Set;

/**
 * Both Apis share one builder that makes a local client and never binds to a service. Connecting
 * posts a successful binding report, and the remote-service request then marks the client
 * connected and calls onConnected, both on the client's looper.
 */
public class Places {

    private static final Api.ClientKey<PlacesClient> GEO_DATA_KEY = new Api.ClientKey<>();
    private static final Api.ClientKey<PlacesClient> PLACE_DETECTION_KEY = new Api.ClientKey<>();

    private static final Api.AbstractClientBuilder<PlacesClient, Api.ApiOptions.NoOptions> CLIENT_BUILDER =
            new Api.AbstractClientBuilder<PlacesClient, Api.ApiOptions.NoOptions>() {
                @Override
                public PlacesClient buildClient(Context context, Looper looper, ClientSettings settings,
                                                Api.ApiOptions.NoOptions options,
                                                GoogleApiClient.ConnectionCallbacks callbacks,
                                                GoogleApiClient.OnConnectionFailedListener failedListener) {
                    return new PlacesClient(looper, callbacks);
                }
            };

    public static final Api<Api.ApiOptions.NoOptions> GEO_DATA_API =
            new Api<>("Places.GEO_DATA_API", CLIENT_BUILDER, GEO_DATA_KEY);

    public static final Api<Api.ApiOptions.NoOptions> PLACE_DETECTION_API =
            new Api<>("Places.PLACE_DETECTION_API", CLIENT_BUILDER, PLACE_DETECTION_KEY);

    private Places() {
    }

    private static final class PlacesClient implements Api.Client {
        private final Handler handler;
        private final GoogleApiClient.ConnectionCallbacks connectionCallbacks;
        private boolean connected;

        PlacesClient(Looper looper, GoogleApiClient.ConnectionCallbacks connectionCallbacks) {
            this.handler = new Handler(looper);
            this.connectionCallbacks = connectionCallbacks;
        }

        /** Reports the binding on the client's looper, as a bound service would. */
        @Override
        public void connect(final BaseGmsClient.ConnectionProgressReportCallbacks callbacks) {
            handler.post(new Runnable() {
                @Override
                public void run() {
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
            return false;
        }

        /**
         * The library's Places client connects through a Google Play services binder; here
         * connecting finishes with no remote call, and onConnected receives a null hint.
         */
        @Override
        public void getRemoteService(IAccountAccessor accountAccessor, Set<Scope> scopes) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    connected = true;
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

        /**
         * The library's Places client needs Google Play services; this one does not.
         */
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
            throw new UnsupportedOperationException("Not a sign in API");
        }

        @Override
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        }

        @Override
        public IBinder getServiceBrokerBinder() {
            return null;
        }

        @Override
        public Feature[] getRequiredFeatures() {
            return new Feature[0];
        }

        @Override
        public String getEndpointPackageName() {
            return "com.google.android.gms";
        }

        @Override
        public int getMinApkVersion() {
            return GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
        }

        @Override
        public Feature[] getAvailableFeatures() {
            return new Feature[0];
        }
    }
}
