/*
 * Holds two lists of CompanyEntity, business centers and enterprises, with plain getters and
 * setters. Both lists stay null until they are set. Nothing here persists or combines them.
 */
package com.cytalin.unificationapilibrary.login.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

import java.util.List;

public class CompanyMetaData extends BaseEntity {

    /**
     * The list is not created in this class, so callers must check it for null before iterating.
     */
    private List<CompanyEntity> businessCenters;
    private List<CompanyEntity> enterprises;

    public List<CompanyEntity> getBusinessCenters() {
        return businessCenters;
    }

    public void setBusinessCenters(List<CompanyEntity> businessCenters) {
        this.businessCenters = businessCenters;
    }

    public List<CompanyEntity> getEnterprises() {
        return enterprises;
    }

    public void setEnterprises(List<CompanyEntity> enterprises) {
        this.enterprises = enterprises;
    }
}
