// Plain stand-in for Google Play services maps' CameraUpdate: the map stand-in moves no camera.
package com.google.android.gms.maps;

public final class CameraUpdate {
}
