/*
 * Fetches the place application's content from one SOAP web service and copies the results into
 * static fields, either here or on SplashActivity, where other screens read them. Each public
 * method builds a request for one operation, sends it over HTTP, and walks the .NET DataSet reply
 * (diffgram, then DocumentElement or root, then one child per row) to copy values out. Coupon,
 * picture, theme and main-data results replace this class's own arrays on every call. Event,
 * event-category, sub-theme, item and news results are appended to SplashActivity arrays at that
 * class's running totals, so repeated calls add to each other. Failures are caught and logged, and
 * the call returns whatever state it reached.
 */
package com.lorlavel;

import android.util.Log;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Holds no per-request state beyond the action and operation names, so one instance can serve
 * every call in sequence. Results are exchanged only through static fields.
 */
public class CallSoap {

	/**
	 * Namespace for every request element; each SOAP_ACTION string below is this namespace
	 * followed by the operation name.
	 */
	public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
	public final String SOAP_ADDRESS = "http://placeservice.example/PlaceApplication/PlaceServiceV2.asmx";
	/**
	 * Rewritten at the start of every public method before the request is built. Calls on one
	 * instance therefore must not overlap, or one request could pick up another's operation name.
	 */
	public String OPERATION_NAME;
	/**
	 * Set together with OPERATION_NAME, and passed as the action header to HttpTransportSE.call.
	 */
	public String SOAP_ACTION;

	static int eventCount;
	static int couponCount;
	static int mainDataCount;
	static int pictureCount;
	static int ev2;
	static int ev3;
	static int h;
	static int subThemeCount;
	static int ma2;
	static int itemCount;
	static int mait1;
	static int mait2;
	static int ma3;
	static int ma4;
	static int ma5;
	static int ma6;

	DBhelper mDB;
	int j;
	String s;

	static String[] article_titreA;
	static String[] ville_nomA;
	static String[] ville_cpA;
	static String[] artimagidA;
	static String[] artimg_nomA;
	static String[] artimg_ordreA;
	static String[] articleidA;
	static String[] CouponTitle;
	static String[] CouponText;
	static String[] CouponDateStart;
	static String[] CouponDateEnd;
	static String[] NewsTitle;
	static String[] NewsDescription;
	static String[] MagasinLevel;

	static String article_titre;
	static String ville_nom;
	static String ville_cp;
	static String articleid;
	/**
	 * Ordered copy of the main-data fields, filled by PlaceApplicationGetMainDatas with indexes 0
	 * to 49 in a fixed order. For example, values[0] is articleid, values[19] is PlaceMainVersion
	 * and values[49] is TabLogoCoupon.
	 */
	static String[] values;
	/**
	 * The six fields ending in U hold the version strings from PlaceApplicationIsUpdate, kept
	 * apart from the same-named fields that PlaceApplicationGetMainDatas fills.
	 */
	static String PlaceMainVersionU;
	static String PlaceEventVersionU;
	static String PlaceGalleryVersionU;
	static String PlaceCouponVersionU;
	static String PlaceStoreVersionU;
	static String PlaceNewsVersionU;
	/**
	 * Filled by PlaceApplicationGetEventUpdate through Boolean.parseBoolean, so any reply text
	 * other than a case-insensitive "true" gives false.
	 */
	static boolean PlaceIsUdate;
	static String PlaceAppDateUpdate;

	static String article_intro;
	static String article_texte;
	static String article_tel;
	static String article_adresse;
	static String article_latitude;
	static String article_longitude;
	static String annuaire_mail;
	static String PlaceAppCode;
	static String MainPhoto;
	static String DeviseSigle;
	static String PlaceType;
	static String Store;
	static String StoreLevel;
	static String LangueId;
	static String Logo;
	/**
	 * The versions last read with the full main data; the U-suffixed fields above hold the
	 * versions from the lighter update check.
	 */
	static String PlaceMainVersion;
	static String PlaceEventVersion;
	static String PlaceGalleryVersion;
	static String PlaceCouponVersion;
	static String PlaceStoreVersion;
	static String PlaceNewsVersion;
	static String PlaceAppId;
	static String HorizontalMainPhoto;
	static String VerticalMainPhoto;
	static String SplashScreen;
	static String color_text;
	static String color_bg;
	static String color_nav;
	static boolean PlaceisShowCoupon;
	static boolean PlaceisShowEvent;
	static boolean PlaceIsNewsEvent;

	/**
	 * Set to 10 when PlaceApplicationGetCoupon fails for any reason; nothing in this class sets it
	 * back to 0.
	 */
	static int couponError = 0;
	//Onglets nom
	static String Store1;
	static String TabStore;
	static String TabLocation;
	static String TabGallery;
	static String TabContact;
	static String TabEvent;
	static String TabNews;
	static String TabCoupon;
	
	//Logo onglets
	static String TabLogoStore;
	static String TabLogoLocation;
	static String TabLogoGallery;
	static String TabLogoContact;
	static String TabLogoEvent;
	static String TabLogoNews;
	static String TabLogoCoupon;
	
	//Traduction file
	static int traductionCount;
	
	/**
	 * Row count of the last successful theme reply, which is also the length of MagasinLevel.
	 */
	static int themeCount=0;
	/**
	 * Row count of the last category reply only. The running total across calls lives in
	 * SplashActivity.eventCategoryTotal.
	 */
	static int eventCategoryCount=0;
	static int mait231;
	static int mait221;
	static int mait222;
	static int mait232;
	static int mait241;
	static int mait242;
	static int mait251;
	static int mait252;
	static int mait261;
	static int mait262;
	static String[] NewsId;
	static String[] NewsDate;
	static String[] NewsPhoto;

	//__________________________________________________________________________________________________________PlaceApplicationGetTraductionFile
	public String PlaceApplicationGetTraductionFile(String langue) {

		// The language string is sent as "thelanguage". Unlike the other operations, the reply
		// rows sit under "root" rather than "DocumentElement".
		SOAP_ACTION = "http://tempuri.org/PlaceApplicationGetTraductionFile";
		OPERATION_NAME = "PlaceApplicationGetTraductionFile";
		SoapObject soapReq = new SoapObject(WSDL_TARGET_NAMESPACE,
				OPERATION_NAME);

		PropertyInfo property1 = new PropertyInfo();
		property1.setName("thelanguage");
		property1.setValue(langue);
		property1.setType(String.class);
		soapReq.addProperty(property1);

		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		soapEnvelope.dotNet = true;
		soapEnvelope.setOutputSoapObject(soapReq);

		HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);

		try {
			httpTransport.call(SOAP_ACTION, soapEnvelope);
			SoapObject body = (SoapObject) soapEnvelope.bodyIn;
			SoapObject parent = (SoapObject) body.getProperty(0);

			SoapObject soD = (SoapObject) parent.getProperty("diffgram");
			SoapObject NewDataSet = (SoapObject) soD.getProperty("root");

			// Records how many translation rows arrived. On failure the previous count stays.
			traductionCount = NewDataSet.getPropertyCount();

			for (int i = 0; i < NewDataSet.getPropertyCount(); i++) {

				SoapObject detail = (SoapObject) NewDataSet.getProperty(i);
				// Each row becomes a key and value: the key comes from the row's "name" attribute
				// and the value from its "value" child element.
				SplashActivity.item.put(
						detail.getAttributeAsString("name"),
						detail.getPropertyAsString("value"));
			}
			// The map is added to the list only after every row has been read, because this line
			// sits inside the try. A failure partway leaves the list unchanged, although the map
			// already holds the rows read so far.
			SplashActivity.arrTradiction.add(SplashActivity.item);
		} catch (Exception e) {
			Log.d("CGetTraductionFileEx", "CGetTraductionFileEx");
		}
		// The return is the constant "nb" whether or not the call succeeded. Callers must check
		// the shared map or traductionCount instead.
		return "nb";
	}

	//__________________________________________________________________________________________________________PlaceApplicationGetCoupon
	public String PlaceApplicationGetCoupon(int funspot) {

		// Fetches the coupons for the given funspot id and fills the four parallel Coupon arrays,
		// which have one slot per row.
		SOAP_ACTION = "http://tempuri.org/PlaceApplicationGetCoupon";

		OPERATION_NAME = "PlaceApplicationGetCoupon";

		SoapObject soapReq = new SoapObject(WSDL_TARGET_NAMESPACE,
				OPERATION_NAME);

		PropertyInfo property1 = new PropertyInfo();
		property1.setName("theFunspotId");
		property1.setValue(funspot);
		property1.setType(Integer.class);
		soapReq.addProperty(property1);

		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		soapEnvelope.dotNet = true;
		soapEnvelope.setOutputSoapObject(soapReq);

		HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);
		SoapObject parent = null;

		try {
			httpTransport.call(SOAP_ACTION, soapEnvelope);
			SoapObject body = (SoapObject) soapEnvelope.bodyIn;
			parent = (SoapObject) body.getProperty(0);
			SoapObject soD = (SoapObject) parent.getProperty("diffgram");
			SoapObject NewDataSet = (SoapObject) soD.getProperty("DocumentElement");
			// All four arrays are reallocated to the row count before filling, so earlier coupons
			// are dropped rather than merged. With 3 rows the arrays have length 3 and couponCount
			// is 3.
			couponCount = NewDataSet.getPropertyCount();
			CouponTitle = new String[NewDataSet.getPropertyCount()];
			CouponText = new String[NewDataSet.getPropertyCount()];
			CouponDateStart = new String[NewDataSet.getPropertyCount()];
			CouponDateEnd = new String[NewDataSet.getPropertyCount()];
			for (int i = 0; i < NewDataSet.getPropertyCount(); i++) {
				SoapObject detail = (SoapObject) NewDataSet.getProperty(i);
				CouponTitle[i] = detail.getPropertyAsString("CouponTitle");
				CouponText[i] = detail.getPropertyAsString("CouponText");
				CouponDateStart[i] = detail.getPropertyAsString("CouponDateStart");
				CouponDateEnd[i] = detail.getPropertyAsString("CouponDateEnd");
			}

		} catch (Exception e) {
			// Any failure, whether network, a missing diffgram or a cast, lands here. The arrays
			// may already hold the new, partly filled size.
			couponError = 10;
			Log.d("CGetCouponEx", "CGetCouponEx");
		}
		// Returns the reply's first body element as text, or "null" if the exception came before
		// parent was assigned.
		return String.valueOf(parent);
	}

	//__________________________________________________________________________________________________________PlaceApplicationIsUpdate
	public String PlaceApplicationIsUpdate(String code) {

		// Sends the app code and copies six section version strings from the single "result" row
		// into the U-suffixed fields.
		SOAP_ACTION = "http://tempuri.org/PlaceApplicationIsUpdate";

		OPERATION_NAME = "PlaceApplicationIsUpdate";

		SoapObject soapReq = new SoapObject(WSDL_TARGET_NAMESPACE,
				OPERATION_NAME);

		PropertyInfo property1 = new PropertyInfo();
		property1.setName("thecode");
		property1.setValue(code);
		property1.setType(String.class);
		soapReq.addProperty(property1);

		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		soapEnvelope.dotNet = true;
		soapEnvelope.setOutputSoapObject(soapReq);

		HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);

		try {
			httpTransport.call(SOAP_ACTION, soapEnvelope);
			SoapObject body = (SoapObject) soapEnvelope.bodyIn;
			SoapObject parent = (SoapObject) body.getProperty(0);

			SoapObject soD = (SoapObject) parent.getProperty("diffgram");
			SoapObject NewDataSet = (SoapObject) soD.getProperty("DocumentElement");
			SoapObject parent1 = (SoapObject) NewDataSet.getProperty("result");
			

			// The six reads follow one order. If one property is missing, getPropertyAsString
			// throws and the later fields keep their old values.
			PlaceMainVersionU = parent1.getPropertyAsString("PlaceMainVersion");
			PlaceEventVersionU = parent1.getPropertyAsString("PlaceEventVersion");
			PlaceGalleryVersionU = parent1.getPropertyAsString("PlaceGalleryVersion");
			PlaceCouponVersionU = parent1.getPropertyAsString("PlaceCouponVersion");
			PlaceStoreVersionU = parent1.getPropertyAsString("PlaceStoreVersion");
			PlaceNewsVersionU = parent1.getPropertyAsString("PlaceNewsVersion");

		} catch (Exception e) {
			Log.d("CallSoapUException", "CallSoapUException");

		}

		// Returns only the main version. After a failure it is the value from an earlier
		// successful call, or the text "null" if there never was one.
		return "" + PlaceMainVersionU + "";
	}

	//__________________________________________________________________________________________________________PlaceApplicationGetEventUpdate
	public String PlaceApplicationGetEventUpdate(int funspot) {

		// Asks whether the funspot's content has an update, and stores the flag and the update
		// date string in PlaceIsUdate and PlaceAppDateUpdate.
		SOAP_ACTION = "http://tempuri.org/PlaceApplicationGetEventUpdate";
		OPERATION_NAME = "PlaceApplicationGetEventUpdate";
		SoapObject soapReq = new SoapObject(WSDL_TARGET_NAMESPACE,
				OPERATION_NAME);

		PropertyInfo property1 = new PropertyInfo();
		property1.setName("theFunspotId");
		property1.setValue(funspot);
		property1.setType(Integer.class);
		soapReq.addProperty(property1);

		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		soapEnvelope.dotNet = true;
		soapEnvelope.setOutputSoapObject(soapReq);

		HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);
		SoapObject parent = null;
		try {
			httpTransport.call(SOAP_ACTION, soapEnvelope);
			SoapObject body = (SoapObject) soapEnvelope.bodyIn;
			parent = (SoapObject) body.getProperty(0);
			SoapObject soD = (SoapObject) parent.getProperty("diffgram");
			SoapObject NewDataSet = (SoapObject) soD.getProperty("DocumentElement");
			SoapObject parent1 = (SoapObject) NewDataSet.getProperty("result");

			// The flag is read before the date, so a reply without the flag leaves both fields
			// unchanged.
			PlaceIsUdate = Boolean.parseBoolean(parent1.getPropertyAsString("PlaceIsUdate"));
			
			PlaceAppDateUpdate = parent1.getPropertyAsString("PlaceAppDateUpdate");
		} catch (Exception e) {

		}
		return String.valueOf(parent);
	}

	//__________________________________________________________________________________________________________PlaceApplicationGetEventCategory
	public String PlaceApplicationGetEventCategory(int funspot,String langue) {

		// Fetches the event categories for a funspot in the given language and appends their ids
		// and names to SplashActivity's category arrays.
		SOAP_ACTION = "http://tempuri.org/PlaceApplicationGetEventCategory";
		OPERATION_NAME = "PlaceApplicationGetEventCategory";
		SoapObject soapReq = new SoapObject(WSDL_TARGET_NAMESPACE,
				OPERATION_NAME);

		PropertyInfo property1 = new PropertyInfo();
		property1.setName("theFunspotId");
		property1.setValue(funspot);
		property1.setType(Integer.class);
		soapReq.addProperty(property1);
		
		PropertyInfo property2 = new PropertyInfo();
		property2.setName("thelangue");
		property2.setValue(langue);
		property2.setType(String.class);
		soapReq.addProperty(property2);

		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		soapEnvelope.dotNet = true;
		soapEnvelope.setOutputSoapObject(soapReq);

		HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);
		SoapObject parent = null;
		try {
			httpTransport.call(SOAP_ACTION, soapEnvelope);
			SoapObject body = (SoapObject) soapEnvelope.bodyIn;
			parent = (SoapObject) body.getProperty(0);
			SoapObject soD = (SoapObject) parent.getProperty("diffgram");
			SoapObject NewDataSet = (SoapObject) soD.getProperty("DocumentElement");
			SoapObject parent1 = (SoapObject) NewDataSet.getProperty("result");

			eventCategoryCount = NewDataSet.getPropertyCount();

			// Rows are written starting at SplashActivity.eventCategoryTotal and the total grows
			// by one per row. For example, with a total of 4 and a reply of 2 rows, slots 4 and 5
			// are filled and the total ends at 6. The arrays must have room for every category
			// from every call.
			for (int i = 0; i < NewDataSet.getPropertyCount(); i++) {
				SoapObject detail = (SoapObject) NewDataSet.getProperty(i);
				SplashActivity.ECategoryId[SplashActivity.eventCategoryTotal] = detail.getPropertyAsString("CategoryId");
				SplashActivity.ECategoryName[SplashActivity.eventCategoryTotal] = detail.getPropertyAsString("CategoryNom");
				SplashActivity.eventCategoryTotal++;
			}
		} catch (Exception e) {
			Log.d("CGetEventCategoryEx", "CGetEventCategoryEx");
		}
		return "";
	}

	//__________________________________________________________________________________________________________PlaceApplicationGetEvent
	public String PlaceApplicationGetEvent(int funspot, int cat) {

		// Fetches the events for one funspot and category and appends each row to SplashActivity's
		// parallel event arrays. The category is also stored, so events from several calls can be
		// told apart afterwards.
		SOAP_ACTION = "http://tempuri.org/PlaceApplicationGetEvent";
		OPERATION_NAME = "PlaceApplicationGetEvent";
		SoapObject soapReq = new SoapObject(WSDL_TARGET_NAMESPACE,
				OPERATION_NAME);

		PropertyInfo property1 = new PropertyInfo();
		property1.setName("theFunspotId");
		property1.setValue(funspot);
		property1.setType(Integer.class);
		soapReq.addProperty(property1);

		PropertyInfo property2 = new PropertyInfo();
		property2.setName("theCategory");
		property2.setValue(cat);
		property2.setType(Integer.class);
		soapReq.addProperty(property2);

		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		soapEnvelope.dotNet = true;
		soapEnvelope.setOutputSoapObject(soapReq);

		HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);
		SoapObject parent = null;
		SoapObject NewDataSet = null;
		try {
			httpTransport.call(SOAP_ACTION, soapEnvelope);
			SoapObject body = (SoapObject) soapEnvelope.bodyIn;
			parent = (SoapObject) body.getProperty(0);
			SoapObject soD = (SoapObject) parent.getProperty("diffgram");
			NewDataSet = (SoapObject) soD.getProperty("DocumentElement");
			// Counts this reply only. SplashActivity.eventTotal is the running index shared across
			// calls.
			eventCount = NewDataSet.getPropertyCount();

			for ( int i = 0; i < NewDataSet.getPropertyCount(); i++) {
				SoapObject detail = (SoapObject) NewDataSet.getProperty(i);
				// Stores the requested category as text next to each event. For example, cat 7
				// gives "7" in every slot this call fills.
				SplashActivity.eventcount[SplashActivity.eventTotal] = new Integer(cat).toString();
				SplashActivity.EventTitle[SplashActivity.eventTotal] = detail.getPropertyAsString("EventTitle");
				SplashActivity.EventId[SplashActivity.eventTotal] = detail.getPropertyAsString("EventId");
				SplashActivity.EventDescription[SplashActivity.eventTotal] = detail.getPropertyAsString("EventDescription");
				SplashActivity.LocationDateStart[SplashActivity.eventTotal] = detail.getPropertyAsString("LocationDateStart");
				SplashActivity.LocationDateEnd[SplashActivity.eventTotal] = detail.getPropertyAsString("LocationDateEnd");
				SplashActivity.EventUrl[SplashActivity.eventTotal] = detail.getPropertyAsString("EventUrl");
				// The booking URL is taken from the reply field "LocationBillet1".
				SplashActivity.BookUrl[SplashActivity.eventTotal] = detail.getPropertyAsString("LocationBillet1");
				SplashActivity.Elatitude[SplashActivity.eventTotal] = detail.getPropertyAsString("latitude");
				SplashActivity.Elongitude[SplashActivity.eventTotal] = detail.getPropertyAsString("longitude");
				SplashActivity.adress[SplashActivity.eventTotal] = detail.getPropertyAsString("adress");
				SplashActivity.typeadress[SplashActivity.eventTotal] = detail.getPropertyAsString("typeadress");
				SplashActivity.city[SplashActivity.eventTotal] = detail.getPropertyAsString("city");
				SplashActivity.zip[SplashActivity.eventTotal] = detail.getPropertyAsString("zip");
				SplashActivity.location[SplashActivity.eventTotal] = detail.getPropertyAsString("location");
				
				// EventPhoto is a list appended in step with eventTotal, so list index i matches
				// array slot i only while both grow together from the same start.
				SplashActivity.EventPhoto.add(detail.getPropertyAsString("EventPhoto"));
				// The total advances only after every field of the row is copied. A row that
				// throws midway leaves its partly written slot to be overwritten by the next call.
				SplashActivity.eventTotal++;
			}

		} catch (Exception e) {

			Log.d("CGetEventEx", "CGetEventEx");
		}
		Log.d("EventUrl", "EventUrl");
		// Returns the DocumentElement as text, or "null" if the call failed before it was reached.
		return String.valueOf(NewDataSet);
	}

	//__________________________________________________________________________________________________________PlaceApplicationGetTheme
	public String PlaceApplicationGetTheme(int funspot,String langue) {

		// Fetches the store's top-level themes for a funspot and language. MagasinLevel is
		// reallocated each call, while SplashActivity.MagasinLevelName is written from index 0.
		SOAP_ACTION = "http://tempuri.org/PlaceApplicationGetTheme";
		OPERATION_NAME = "PlaceApplicationGetTheme";
		SoapObject soapReq = new SoapObject(WSDL_TARGET_NAMESPACE,
				OPERATION_NAME);

		PropertyInfo property1 = new PropertyInfo();
		property1.setName("theFunspotId");
		property1.setValue(funspot);
		property1.setType(Integer.class);
		soapReq.addProperty(property1);
		
		PropertyInfo property2 = new PropertyInfo();
		property2.setName("thelangue");
		property2.setValue(langue);
		property2.setType(String.class);
		soapReq.addProperty(property2);

		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		soapEnvelope.dotNet = true;
		soapEnvelope.setOutputSoapObject(soapReq);

		HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);
		SoapObject parent = null;
		try {
			httpTransport.call(SOAP_ACTION, soapEnvelope);
			SoapObject body = (SoapObject) soapEnvelope.bodyIn;
			parent = (SoapObject) body.getProperty(0);

			SoapObject soD = (SoapObject) parent.getProperty("diffgram");
			SoapObject NewDataSet = (SoapObject) soD.getProperty("DocumentElement");
			SoapObject parent1 = (SoapObject) NewDataSet.getProperty("result");
			themeCount = NewDataSet.getPropertyCount();
			// Unlike the appended arrays, theme results overwrite from slot 0 on every call.
			// MagasinLevel has exactly themeCount entries, and the SplashActivity name array must
			// be at least that long.
			MagasinLevel = new String[NewDataSet.getPropertyCount()];
			
			for (int i = 0; i < NewDataSet.getPropertyCount(); i++) {
				SoapObject detail = (SoapObject) NewDataSet.getProperty(i);
				MagasinLevel[i] = detail.getPropertyAsString("MagasinLevelId");
				SplashActivity.MagasinLevelName[i] = detail.getPropertyAsString("MagasinLevelName");
			}

		} catch (Exception e) {
			Log.d("CGetThemeEx", "CGetThemeEx");
		}
		return "";
	}

	//__________________________________________________________________________________________________________PlaceApplicationGetSubTheme
	public String PlaceApplicationGetSubTheme(int cat, int funspot, String langue) {

		// Fetches the sub-themes of one theme and appends them to SplashActivity. The theme id
		// goes into magasinid, the sub-theme ids into arrsubid and arrsubidn, and the names into
		// arrsubname.
		SOAP_ACTION = "http://tempuri.org/PlaceApplicationGetSubTheme";
		OPERATION_NAME = "PlaceApplicationGetSubTheme";
		SoapObject soapReq = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);

		PropertyInfo property1 = new PropertyInfo();
		property1.setName("thetheme");
		property1.setValue(cat);
		property1.setType(Integer.class);
		soapReq.addProperty(property1);
		
		PropertyInfo property2 = new PropertyInfo();
		property2.setName("theFunspotId");
		property2.setValue(funspot);
		property2.setType(Integer.class);
		soapReq.addProperty(property2);

		PropertyInfo property3 = new PropertyInfo();
		property3.setName("thelangue");
		property3.setValue(langue);
		property3.setType(String.class);
		soapReq.addProperty(property3);
		
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		soapEnvelope.dotNet = true;
		soapEnvelope.setOutputSoapObject(soapReq);

		HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);

		try {
			httpTransport.call(SOAP_ACTION, soapEnvelope);
			SoapObject body = (SoapObject) soapEnvelope.bodyIn;
			SoapObject parent = (SoapObject) body.getProperty(0);

			SoapObject soD = (SoapObject) parent.getProperty("diffgram");
			SoapObject NewDataSet = (SoapObject) soD.getProperty("DocumentElement");
			subThemeCount = NewDataSet.getPropertyCount();
			
			for (int i = 0; i < NewDataSet.getPropertyCount(); i++) {
				SoapObject detail = (SoapObject) NewDataSet.getProperty(i);
				// The parent theme id is written before the sub-theme id is parsed. That way each
				// sub-theme slot records which theme it came from.
				SplashActivity.magasinid[SplashActivity.subThemeTotal] = new Integer(cat).toString();
				// Integer.parseInt throws on a non-numeric id. The remaining rows of this reply
				// are then skipped, and subThemeTotal does not advance for the failing row.
				SplashActivity.arrsubid.add(Integer.parseInt(detail.getPropertyAsString("MagasinSubLevelId")));
				SplashActivity.arrsubidn[SplashActivity.subThemeTotal] = detail.getPropertyAsString("MagasinSubLevelId");
				SplashActivity.arrsubname.add(detail.getPropertyAsString("MagasinSubLevelName"));
				SplashActivity.subThemeTotal++;
			}
		} catch (Exception e) {
			Log.d("CGetSubThemeEx", "CGetSubThemeEx");
		}
		return "  ";
	}

	//__________________________________________________________________________________________________________PlaceApplicationGetItem
	public String PlaceApplicationGetItem(int subtheme,int funspot, String langue) {

		// Fetches the items of one sub-theme for a funspot and language, and appends them to
		// SplashActivity's item arrays at itemTotal.
		SOAP_ACTION = "http://tempuri.org/PlaceApplicationGetItem";
		OPERATION_NAME = "PlaceApplicationGetItem";
		SoapObject soapReq = new SoapObject(WSDL_TARGET_NAMESPACE,
				OPERATION_NAME);

		PropertyInfo property1 = new PropertyInfo();
		property1.setName("thesubtheme");
		property1.setValue(subtheme);
		property1.setType(Integer.class);
		soapReq.addProperty(property1);
		
		PropertyInfo property2 = new PropertyInfo();
		property2.setName("theFunspotId");
		property2.setValue(funspot);
		property2.setType(Integer.class);
		soapReq.addProperty(property2);
		
		PropertyInfo property3 = new PropertyInfo();
		property3.setName("thelangue");
		property3.setValue(langue);
		property3.setType(String.class);
		soapReq.addProperty(property3);

		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		soapEnvelope.dotNet = true;
		soapEnvelope.setOutputSoapObject(soapReq);

		HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);

		try {
			httpTransport.call(SOAP_ACTION, soapEnvelope);
			SoapObject body = (SoapObject) soapEnvelope.bodyIn;
			SoapObject parent = (SoapObject) body.getProperty(0);

			SoapObject soD = (SoapObject) parent.getProperty("diffgram");
			SoapObject NewDataSet = (SoapObject) soD.getProperty("DocumentElement");
			itemCount = NewDataSet.getPropertyCount();
			for (int i = 0; i < NewDataSet.getPropertyCount(); i++) {
				SoapObject detail = (SoapObject) NewDataSet.getProperty(i);
				// Each item is tagged with the sub-theme id it was requested for. For example,
				// subtheme 12 gives "12" in magasinid1 for every item from this call.
				SplashActivity.magasinid1[SplashActivity.itemTotal] = new Integer(subtheme).toString();
				SplashActivity.MagasinItemName[SplashActivity.itemTotal] = detail.getPropertyAsString("MagasinItemName");
				SplashActivity.MagasinItemDesc[SplashActivity.itemTotal] = detail.getPropertyAsString("MagasinItemDesc");
				SplashActivity.MagasinItemPrice[SplashActivity.itemTotal] = detail.getPropertyAsString("MagasinItemPrice");
				SplashActivity.MagasinItemRef[SplashActivity.itemTotal] = detail.getPropertyAsString("MagasinItemRef");
				SplashActivity.MagasinItemRef[SplashActivity.itemTotal] = detail.getPropertyAsString("MagasinItemRef");
				SplashActivity.MagasinItemuRL[SplashActivity.itemTotal] = detail.getPropertyAsString("MagasinItemuRL");
				// The image list grows in step with itemTotal, so list position and array slot
				// match while both start together.
				SplashActivity.MagasinItemImage.add(detail.getPropertyAsString("MagasinItemImage"));
				SplashActivity.itemTotal++;
			}
		} catch (Exception e) {
			Log.d("CGetItemEx", "CGetItemEx");
		}
		return "a";
	}

	//__________________________________________________________________________________________________________PlaceApplicationGetPictures
	public String PlaceApplicationGetPictures(int funspot) {

		// Fetches the gallery picture rows for a funspot and fills seven parallel arrays, one slot
		// per row. All seven are reallocated together, so they always share one length.
		SOAP_ACTION = "http://tempuri.org/PlaceApplicationGetPictures";
		OPERATION_NAME = "PlaceApplicationGetPictures";
		SoapObject soapReq = new SoapObject(WSDL_TARGET_NAMESPACE,
				OPERATION_NAME);

		PropertyInfo property1 = new PropertyInfo();
		property1.setName("theFunspotId");
		property1.setValue(funspot);
		property1.setType(Integer.class);
		soapReq.addProperty(property1);

		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		soapEnvelope.dotNet = true;
		soapEnvelope.setOutputSoapObject(soapReq);

		HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);

		try {
			httpTransport.call(SOAP_ACTION, soapEnvelope);
			SoapObject body = (SoapObject) soapEnvelope.bodyIn;
			SoapObject parent = (SoapObject) body.getProperty(0);

			SoapObject soD = (SoapObject) parent.getProperty("diffgram");
			SoapObject NewDataSet = (SoapObject) soD.getProperty("DocumentElement");

			pictureCount = NewDataSet.getPropertyCount();
			// With 5 rows, all seven arrays get length 5 and pictureCount becomes 5, so later
			// loops can use pictureCount as the bound for every array.
			ville_nomA = new String[NewDataSet.getPropertyCount()];
			ville_cpA = new String[NewDataSet.getPropertyCount()];
			article_titreA = new String[NewDataSet.getPropertyCount()];
			artimagidA = new String[NewDataSet.getPropertyCount()];
			artimg_nomA = new String[NewDataSet.getPropertyCount()];
			artimg_ordreA = new String[NewDataSet.getPropertyCount()];
			articleidA = new String[NewDataSet.getPropertyCount()];
			
			for (int i = 0; i < NewDataSet.getPropertyCount(); i++) {
				SoapObject detail = (SoapObject) NewDataSet.getProperty(i);
				ville_nomA[i] = detail.getPropertyAsString("ville_nom");
				ville_cpA[i] = detail.getPropertyAsString("ville_cp");
				article_titreA[i] = detail.getPropertyAsString("article_titre");
				artimagidA[i] = detail.getPropertyAsString("artimagid");
				artimg_nomA[i] = detail.getPropertyAsString("artimg_nom");
				artimg_ordreA[i] = detail.getPropertyAsString("artimg_ordre");
				articleidA[i] = detail.getPropertyAsString("articleid");
			}
		} catch (Exception e) {
			// A failed request leaves no list to download, not the previous one.
			pictureCount = 0;
			Log.d("CGetPicturesEx", "CgetPictureEx");
		}
		return " ";
	}

	//__________________________________________________________________________________________________________PlaceApplicationGetMainDatasJson
	public String PlaceApplicationGetMainDatasJson(String code) {

		// Fetches the main data as one value, using getResponse rather than walking the diffgram.
		// The caller receives it as a string.
		SOAP_ACTION = "http://tempuri.org/PlaceApplicationGetMainDatasJson";
		OPERATION_NAME = "PlaceApplicationGetMainDatasJson";
		SoapObject soapReq = new SoapObject(WSDL_TARGET_NAMESPACE,
				OPERATION_NAME);

		PropertyInfo property1 = new PropertyInfo();
		property1.setName("thecode");
		property1.setValue(code);
		property1.setType(String.class);
		soapReq.addProperty(property1);

		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		soapEnvelope.dotNet = true;
		soapEnvelope.setOutputSoapObject(soapReq);

		HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);
		Object response = null;
		try {
			
			httpTransport.call(SOAP_ACTION, soapEnvelope);
			response = soapEnvelope.getResponse();
		} catch (Exception e) {
			// On failure the exception's text is returned in place of the data. The return is
			// therefore a string in both cases, and callers cannot tell the two apart by type.
			response = e.toString();

		}
		
		return response.toString();
	}
	
	//__________________________________________________________________________________________________________PlaceApplicationGetMainDatas
	public String PlaceApplicationGetMainDatas(String code) {

		// Fetches the place's main record by app code. Each field is copied into its own static
		// and into values at a fixed index, for the layout, colour, tab and version data other
		// screens use.
		SOAP_ACTION = "http://tempuri.org/PlaceApplicationGetMainDatas";
		OPERATION_NAME = "PlaceApplicationGetMainDatas";
		SoapObject soapReq = new SoapObject(WSDL_TARGET_NAMESPACE,
				OPERATION_NAME);

		PropertyInfo property1 = new PropertyInfo();
		property1.setName("thecode");
		property1.setValue(code);
		property1.setType(String.class);
		soapReq.addProperty(property1);

		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		soapEnvelope.dotNet = true;
		soapEnvelope.setOutputSoapObject(soapReq);

		HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);
		SoapObject parent1 = null;
		try {
			
			httpTransport.call(SOAP_ACTION, soapEnvelope);
			SoapObject body = (SoapObject) soapEnvelope.bodyIn;
			SoapObject parent = (SoapObject) body.getProperty(0);

			SoapObject soD = (SoapObject) parent.getProperty("diffgram");
			SoapObject NewDataSet = (SoapObject) soD.getProperty("DocumentElement");
			parent1 = (SoapObject) NewDataSet.getProperty("result");

			// values is sized by the number of properties in the result row, while the code below
			// writes indexes 0 to 49. The row must therefore carry at least 50 properties. With
			// fewer, the out-of-range write throws, the catch logs it, and only the fields
			// assigned before that point take new values.
			mainDataCount = parent1.getPropertyCount();
			values = new String[mainDataCount];

			articleid = parent1.getPropertyAsString("articleid");
			values[0] = articleid;

			article_titre = parent1.getPropertyAsString("article_titre");
			values[1] = article_titre;

			article_intro = parent1.getPropertyAsString("article_intro");
			values[2] = article_intro;

			article_texte = parent1.getPropertyAsString("article_texte");
			values[3] = article_texte;

			article_tel = parent1.getPropertyAsString("article_tel");
			values[4] = article_tel;

			article_adresse = parent1.getPropertyAsString("article_adresse");
			values[5] = article_adresse;

			ville_nom = parent1.getPropertyAsString("ville_nom");
			values[6] = ville_nom;

			ville_cp = parent1.getPropertyAsString("ville_cp");
			values[7] = ville_cp;

			article_latitude = parent1.getPropertyAsString("article_latitude");
			values[8] = article_latitude;

			article_longitude = parent1.getPropertyAsString("article_longitude");
			values[9] = article_longitude;

			annuaire_mail = parent1.getPropertyAsString("annuaire_mail");
			values[10] = annuaire_mail;

			PlaceAppCode = parent1.getPropertyAsString("PlaceAppCode");
			values[11] = PlaceAppCode;

			MainPhoto = parent1.getPropertyAsString("MainPhoto");
			values[12] = MainPhoto;

			DeviseSigle = parent1.getPropertyAsString("DeviseSigle");
			values[13] = DeviseSigle;

			PlaceType = parent1.getPropertyAsString("PlaceType");
			values[14] = PlaceType;

			Store = parent1.getPropertyAsString("Store");
			values[15] = Store;

			StoreLevel = parent1.getPropertyAsString("StoreLevel");
			values[16] = StoreLevel;

			LangueId = parent1.getPropertyAsString("LangueId");
			values[17] = LangueId;

			Logo = parent1.getPropertyAsString("Logo");
			values[18] = Logo;

			PlaceMainVersion = parent1.getPropertyAsString("PlaceMainVersion");
			values[19] = PlaceMainVersion;

			PlaceEventVersion = parent1.getPropertyAsString("PlaceEventVersion");
			values[20] = PlaceEventVersion;

			PlaceGalleryVersion = parent1.getPropertyAsString("PlaceGalleryVersion");
			values[21] = PlaceGalleryVersion;

			PlaceCouponVersion = parent1.getPropertyAsString("PlaceCouponVersion");
			values[22] = PlaceCouponVersion;

			PlaceStoreVersion = parent1.getPropertyAsString("PlaceStoreVersion");
			values[23] = PlaceStoreVersion;

			PlaceNewsVersion = parent1.getPropertyAsString("PlaceNewsVersion");
			values[24] = PlaceNewsVersion;

			PlaceAppId = parent1.getPropertyAsString("PlaceAppId");
			values[25] = PlaceAppId;

			HorizontalMainPhoto = parent1.getPropertyAsString("HorizontalMainPhoto");
			values[26] = HorizontalMainPhoto;

			VerticalMainPhoto = parent1.getPropertyAsString("VerticalMainPhoto");
			values[27] = VerticalMainPhoto;

			SplashScreen = parent1.getPropertyAsString("SplashScreen");
			values[28] = SplashScreen;

			color_text = parent1.getPropertyAsString("color_text");
			values[29] = color_text;

			color_bg = parent1.getPropertyAsString("color_bg");
			values[30] = color_bg;

			color_nav = parent1.getPropertyAsString("color_nav");
			values[31] = color_nav;

			// The three show flags go through Boolean.parseBoolean and are stored back as "true"
			// or "false". A server value of "True" becomes "true", and any other text becomes
			// "false".
			PlaceisShowCoupon = Boolean.parseBoolean(parent1.getPropertyAsString("PlaceisShowCoupon"));
			values[32] = new Boolean(PlaceisShowCoupon).toString();

			PlaceisShowEvent = Boolean.parseBoolean(parent1.getPropertyAsString("PlaceisShowEvent"));
			values[33] = new Boolean(PlaceisShowEvent).toString();

			// The news flag is read from the reply field "PlaceIsShowNews".
			PlaceIsNewsEvent = Boolean.parseBoolean(parent1.getPropertyAsString("PlaceIsShowNews"));
			values[34] = new Boolean(PlaceIsNewsEvent).toString();
			
			Store1 = parent1.getPropertyAsString("Store1");
			values[35] = Store1;

			TabStore = parent1.getPropertyAsString("TabStore");
			values[36] = TabStore;

			TabLocation = parent1.getPropertyAsString("TabLocation");
			values[37] = TabLocation;

			TabGallery = parent1.getPropertyAsString("TabGallery");
			values[38] = TabGallery;

			TabContact = parent1.getPropertyAsString("TabContact");
			values[39] = TabContact;

			TabEvent = parent1.getPropertyAsString("TabEvent");
			values[40] = TabEvent;

			TabNews = parent1.getPropertyAsString("TabNews");
			values[41] = TabNews;

			TabCoupon = parent1.getPropertyAsString("TabCoupon");
			values[42] = TabCoupon;

			TabLogoStore = parent1.getPropertyAsString("TabLogoStore");
			values[43] = TabLogoStore;

			TabLogoLocation = parent1.getPropertyAsString("TabLogoLocation");
			values[44] = TabLogoLocation;

			TabLogoGallery = parent1.getPropertyAsString("TabLogoGallery");
			values[45] = TabLogoGallery;

			TabLogoContact = parent1.getPropertyAsString("TabLogoContact");
			values[46] = TabLogoContact;

			TabLogoEvent = parent1.getPropertyAsString("TabLogoEvent");
			values[47] = TabLogoEvent;

			TabLogoNews = parent1.getPropertyAsString("TabLogoNews");
			values[48] = TabLogoNews;

			TabLogoCoupon = parent1.getPropertyAsString("TabLogoCoupon");
			values[49] = TabLogoCoupon;

		} catch (Exception e) {
			Log.d("CMainDatasEx", "CmaindatasEx");

		}

		// Logs the parsed result row, or "null" if the request failed before it was read.
		Log.d("MainDatafile", "" + parent1);
		
		// Always returns an empty string. The data reaches callers only through the static fields
		// and values.
		return "";
	}
	
	//__________________________________________________________________________________________________________PlaceApplicationGetNews
	public String PlaceApplicationGetNews(int funspot,String langue) {

		// Fetches the news for a funspot and language and appends each row to SplashActivity's
		// news arrays at newsTotal. No count is kept here; newsTotal is the only running count.
		SOAP_ACTION = "http://tempuri.org/PlaceApplicationGetNews";
		OPERATION_NAME = "PlaceApplicationGetNews";
		SoapObject soapReq = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);

		PropertyInfo property1 = new PropertyInfo();
		property1.setName("theFunspotId");
		property1.setValue(funspot);
		property1.setType(Integer.class);
		soapReq.addProperty(property1);

		PropertyInfo property2 = new PropertyInfo();
		property2.setName("thelangue");
		property2.setValue(langue);
		property2.setType(String.class);
		soapReq.addProperty(property2);
		
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		soapEnvelope.dotNet = true;
		soapEnvelope.setOutputSoapObject(soapReq);

		HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);

		try {
			httpTransport.call(SOAP_ACTION, soapEnvelope);
			SoapObject body = (SoapObject) soapEnvelope.bodyIn;
			SoapObject parent = (SoapObject) body.getProperty(0);

			SoapObject soD = (SoapObject) parent.getProperty("diffgram");
			SoapObject NewDataSet = (SoapObject) soD.getProperty("DocumentElement");
			SoapObject parent1 = (SoapObject) NewDataSet.getProperty("result");
			
			for (int i = 0; i < NewDataSet.getPropertyCount(); i++) {
				SoapObject detail = (SoapObject) NewDataSet.getProperty(i);
				SplashActivity.NewsId[SplashActivity.newsTotal] = detail.getPropertyAsString("NewsId");
				SplashActivity.NewsDate[SplashActivity.newsTotal] = detail.getPropertyAsString("NewsDate");
				SplashActivity.NewsTitle[SplashActivity.newsTotal] = detail.getPropertyAsString("NewsTitle");
				SplashActivity.NewsDescription[SplashActivity.newsTotal] = detail.getPropertyAsString("NewsDescription");
				// NewsPhoto is a list appended alongside the array slot, so photo i belongs to
				// news slot i while both start in step.
				SplashActivity.NewsPhoto.add(detail.getPropertyAsString("NewsPhoto"));
				SplashActivity.newsTotal++;
			}
			
		} catch (Exception e) {
			// Any failure ends the loop. Rows already copied stay, and newsTotal reflects them.
			Log.d("CGetThemeEx", "CGetThemeEx");

		}
		return "";
	}
	
}
