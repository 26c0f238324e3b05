// Plain stand-in for the Google Maps v1 add-on's Overlay (draws nothing).
package com.google.android.maps;

public abstract class Overlay {
}
