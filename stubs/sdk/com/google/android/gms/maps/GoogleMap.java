// Stand-in for the Google Maps SDK (play-services-maps), which draws nothing without Google Play
// services: no tiles are drawn; the map's view lists its pins (their positions), and a tap on it
// reports the camera's point as the tapped one.
package com.google.android.gms.maps;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Locale;

public final class GoogleMap {
    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    private final LinearLayout view;
    private final UiSettings uiSettings = new UiSettings();
    private CameraUpdate camera;

    GoogleMap(LinearLayout view) {
        this.view = view;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
    }

    public Marker addMarker(MarkerOptions options) {
        TextView pin = new TextView(view.getContext());
        LatLng position = options.getPosition();
        pin.setText(String.format(Locale.US, "Pin at %.4f, %.4f", position.latitude, position.longitude));
        view.addView(pin);
        return new Marker(options);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        view.setOnClickListener(listener == null || camera == null ? null : v -> listener.onMapClick(camera.target));
    }
}
