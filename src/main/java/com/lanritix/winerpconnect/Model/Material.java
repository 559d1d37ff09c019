/*
 * Plain holder for a material's ID, name, density and density unit, all as strings, reached only
 * through its accessors.
 */
package com.lanritix.winerpconnect.Model;

public class Material {
    /**
     * Density and its unit are stored separately and unparsed, and nothing here keeps them
     * consistent.
     */
    private String MaterialID, MaterialName, Density, DensityUnit;

    public String getMaterialID() {
        return MaterialID;
    }

    public void setMaterialID(String materialID) {
        MaterialID = materialID;
    }

    public String getMaterialName() {
        return MaterialName;
    }

    public void setMaterialName(String materialName) {
        MaterialName = materialName;
    }

    public String getDensity() {
        return Density;
    }

    public void setDensity(String density) {
        Density = density;
    }

    public String getDensityUnit() {
        return DensityUnit;
    }

    public void setDensityUnit(String densityUnit) {
        DensityUnit = densityUnit;
    }
}
