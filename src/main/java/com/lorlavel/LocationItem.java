/*
 * Mutable holder for one map marker's title, address text and coordinates, each set and read
 * through paired accessors.
 */
package com.lorlavel;

public class LocationItem {
    private String title;
    private String address;
    /**
     * Boxed Double, so the coordinates stay null until the setters run.
     */
    private Double latitude;
    private Double longitude;
        
/**
 * Get title marker
 */
    public String GetTitle() {
            return title;
    }
    public void SetTitle(String item) {
            title=item;
    }
    
    /**
     * Get snippet detail
     */
    public String GetAddress() {
            return address;
    }
    
    /**
     * Get snippet detail
     */
    public String GetSnippet() {
            // The snippet is the address field itself, so GetSnippet and GetAddress always return
            // the same value.
            return address;
    }
    public void SetAddress(String item) {
            address=item;
    }
    /**
     * Get latitude
     */
    public Double GetLatitude() {
            return latitude;
    }
    public void SetLatitude(Double item) {
            latitude=item;
    }
    
public Double GetLongitude() {
    return longitude;
}
public void SetLongitude(Double item) {
        longitude=item;
}

}
