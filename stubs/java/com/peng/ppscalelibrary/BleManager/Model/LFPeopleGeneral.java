// Stand-in for the LF scale library's measurement: the weight in the scale's display unit and the
// impedance in ohms (0 when the scale measured none). The app computes the body values from them
// with HTPeopleGeneral.
package com.peng.ppscalelibrary.BleManager.Model;

public class LFPeopleGeneral {

    public double lfWeightKg;
    private int impedance;

    public LFPeopleGeneral(double lfWeightKg, int impedance) {
        this.lfWeightKg = lfWeightKg;
        this.impedance = impedance;
    }

    public void setLfWeightKg(double lfWeightKg) {
        this.lfWeightKg = lfWeightKg;
    }

    public int getImpedance() {
        return impedance;
    }
}
