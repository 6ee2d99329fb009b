// Stand-in for Baidu's search SDK: the address of a point (from the nearest listed place) and the listed
// places round it, nearest first.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {

    public static class AddressComponent {
        public String city = "";
        public String district = "";
        public String street = "";
        public String streetNumber = "";
    }

    private final LatLng location;
    private final AddressComponent addressDetail = new AddressComponent();
    private final List<PoiInfo> poiList;

    ReverseGeoCodeResult(LatLng location, List<PoiInfo> poiList) {
        this.location = location;
        this.poiList = poiList;
        if (poiList.isEmpty()) {
            error = ERRORNO.RESULT_NOT_FOUND;
        } else {
            // Unlike the real service, this stub puts the nearest listed place's whole address
            // into street and leaves district and street number empty.
            addressDetail.city = poiList.get(0).city;
            addressDetail.street = poiList.get(0).address;
        }
    }

    public LatLng getLocation() {
        return location;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    public String getAddress() {
        return addressDetail.city + addressDetail.street;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }
}
