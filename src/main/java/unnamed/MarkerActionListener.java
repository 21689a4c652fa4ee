package unnamed;

/**
 * Hears what happens to a device marker on the house plan: the plan changed (a marker was moved),
 * or a marker is to be removed (tapped for removal or dragged off the plan).
 */
public interface MarkerActionListener<T> {
    void onChange();

    void onClick(T marker);

    default void onMarkerMoved() {
        onChange();
    }

    default void onMarkerOutside(T marker) {
        onClick(marker);
    }
}
