// Stand-in for ksoap2's SoapEnvelope: holds the SOAP version and the parsed reply body.
package org.ksoap2;

public class SoapEnvelope {
	public static final int VER11 = 110;

	public int version;
	/** The reply's Body content: the response element as a SoapObject. */
	public Object bodyIn;
	public Object bodyOut;

	public SoapEnvelope(int version) {
		this.version = version;
	}
}
