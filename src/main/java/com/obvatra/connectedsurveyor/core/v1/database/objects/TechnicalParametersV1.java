/*
 * Holds one TECHNICAL_PARAMETERS row, which carries nothing but its nullable Long key, filled in
 * by TechnicalParametersDaoV1 after insert.
 */
package com.obvatra.connectedsurveyor.core.v1.database.objects;

/**
 * Entity mapped to table "TECHNICAL_PARAMETERS".
 */
public class TechnicalParametersV1 {

    private Long id;

    public TechnicalParametersV1() {
    }

    public TechnicalParametersV1(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
