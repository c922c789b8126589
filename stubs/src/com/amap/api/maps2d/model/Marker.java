// Stand-in for the AMap 2D map SDK's Marker: a marker placed on the map from MarkerOptions.
package com.amap.api.maps2d.model;

public final class Marker {

    private final LatLng position;
    private final String title;
    private final String snippet;

    public Marker(MarkerOptions options) {
        position = options.position;
        title = options.title;
        snippet = options.snippet;
    }
}
