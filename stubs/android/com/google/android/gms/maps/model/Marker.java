// Stand-in for Google Maps' Marker: keeps its options, its tag and whether its info window is open.
package com.google.android.gms.maps.model;

public final class Marker {
    private final MarkerOptions options;
    private Object tag;
    public boolean infoWindowShown;

    public Marker(MarkerOptions options) { this.options = options; }

    public LatLng getPosition() { return options.position; }

    public String getTitle() { return options.title; }

    public BitmapDescriptor getIcon() { return options.icon; }

    public Object getTag() { return tag; }

    public void setTag(Object tag) { this.tag = tag; }

    public void showInfoWindow() { infoWindowShown = true; }
}
