package app.adapters;

/**
 * Handed to the adapters' setClickListener; taps are handled by the adapters' ad actions, so it
 * declares no callback of its own.
 */
public interface AdapterListener {
}
