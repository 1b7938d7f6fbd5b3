/*
 * Holds the two company lists of the switchers' answer as plain fields, with one getter and setter
 * each. Nothing checks or copies the lists, so callers must handle null and share the same list
 * objects.
 */
package com.cytalin.commonunification.bean.company;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;

import java.util.List;

/**
 * The two company lists of the switchers' answer: the companies as EnterpriseEntity (the
 * switchers' rows) and the business centres as CompanyEntity (the personal space); either may be
 * null when it is absent.
 */
public class CompanyMetaData extends BaseEntity {

    /**
     * Business centres, typed as the login library's CompanyEntity, as the setter stores them;
     * null until set.
     */
    private List<CompanyEntity> businessCenters;
    /**
     * Enterprises as EnterpriseEntity, the switchers' rows; null until set.
     */
    private List<EnterpriseEntity> enterprises;

    public List<CompanyEntity> getBusinessCenters() {
        return businessCenters;
    }

    public void setBusinessCenters(List<CompanyEntity> businessCenters) {
        this.businessCenters = businessCenters;
    }

    public List<EnterpriseEntity> getEnterprises() {
        return enterprises;
    }

    public void setEnterprises(List<EnterpriseEntity> enterprises) {
        this.enterprises = enterprises;
    }
}
