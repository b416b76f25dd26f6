package com.garrefen.library;

/**
 * Listener that is notified when a value changes.
 */
public interface ValueChangeListener {
    /**
	 * Method invoked when a value has changed
	 * 
	 * @param name Name of the preference
	 * @param value New value of the preference
	 */    
	public void onValueChanged(String name, Object value);
}
