/*
 * Lists the remote operations a Caller thread can run; Caller.run matches its COMMAND field
 * against these constants.
 */
package com.lorlavel;

public enum Commands {
	PlaceApplicationGetCoupon, PlaceApplicationGetEvent, PlaceApplicationGetItem, PlaceApplicationGetMainDatas, PlaceApplicationGetMainDatasJson, PlaceApplicationGetPictures, PlaceApplicationGetSubTheme, PlaceApplicationGetTheme, PlaceApplicationGetTraductionFile, PlaceApplicationIsUpdate, PlaceApplicationGetEventUpdate, GetAllCustomers, PlaceApplicationGetEventCategory

}
