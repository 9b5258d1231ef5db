package com.sellara.valmevo.model.natalChart;

/** One planet row of a natal chart: name, degree text, house, sign and whether it is retrograde. */
public class PlanetaryPojo {
    private final String name;
    private final String degree;
    private final String house;
    private final String sign;
    private final boolean isRetro;

    public PlanetaryPojo(String name, String degree, String house, String sign, boolean isRetro) {
        this.name = name;
        this.degree = degree;
        this.house = house;
        this.sign = sign;
        this.isRetro = isRetro;
    }

    public String getName() {
        return name;
    }

    public String getDegree() {
        return degree;
    }

    public String getHouse() {
        return house;
    }

    public String getSign() {
        return sign;
    }

    public boolean isRetro() {
        return isRetro;
    }
}
