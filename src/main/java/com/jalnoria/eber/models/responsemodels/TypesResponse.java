/*
 * Vehicle types reply for a location. It carries the city settings, a corporate flag, the list of
 * CityType entries and a currency code, next to the shared success and error fields.
 */
package com.jalnoria.eber.models.responsemodels;

import com.jalnoria.eber.models.datamodels.CityDetail;
import com.jalnoria.eber.models.datamodels.CityType;
import java.util.List;

public class TypesResponse extends IsSuccessResponse {
    private CityDetail cityDetail;
    private boolean isCorporateRequest;
    private List<CityType> cityTypes;
    private String currencyCode;

    public CityDetail getCityDetail() {
        return cityDetail;
    }

    public boolean isCorporateRequest() {
        return isCorporateRequest;
    }

    public List<CityType> getCityTypes() {
        return cityTypes;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }
}
