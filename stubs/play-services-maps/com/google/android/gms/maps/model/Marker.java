package com.google.android.gms.maps.model;

/**
 * Stand-in (see com.google.android.gms.maps.GoogleMap): a marker on one map. Its info window is the
 * view the map's InfoWindowAdapter gives for it.
 */
public final class Marker {

    /** The map's side of a marker: showing its window and taking it off. */
    public interface Owner {
        void showInfoWindow(Marker marker);

        void hideInfoWindow(Marker marker);

        void remove(Marker marker);
    }

    private final String id;
    private final Owner owner;
    private LatLng position;
    private final BitmapDescriptor icon;
    private final String title;
    private Object tag;

    public Marker(String id, MarkerOptions options, Owner owner) {
        if (options.getPosition() == null) throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        this.id = id;
        this.owner = owner;
        this.position = options.getPosition();
        this.icon = options.getIcon();
        this.title = options.getTitle();
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        if (position == null) throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void showInfoWindow() {
        owner.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        owner.hideInfoWindow(this);
    }

    public void remove() {
        owner.remove(this);
    }
}
