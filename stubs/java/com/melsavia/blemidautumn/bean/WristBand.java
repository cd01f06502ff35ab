// Stand-in for the vendor BLE SDK's device bean: a band or scale found by a scan or chosen to connect.
package com.melsavia.blemidautumn.bean;

public class WristBand {
    private String name;
    private String address;
    private int rssi;
    private int sdkType;
    private String alias;

    public WristBand(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public WristBand(String name, String address, int rssi) {
        this(name, address);
        this.rssi = rssi;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public int getSdkType() {
        return sdkType;
    }

    public void setSdkType(int sdkType) {
        this.sdkType = sdkType;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    /** One device is one address, whatever name it shows. */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof WristBand)) return false;
        String other = ((WristBand) o).address;
        return address == null ? other == null : address.equalsIgnoreCase(other);
    }

    @Override
    public int hashCode() {
        return address == null ? 0 : address.toUpperCase().hashCode();
    }

    @Override
    public String toString() {
        return "WristBand{name=" + name + ", address=" + address + ", rssi=" + rssi
                + ", sdkType=" + sdkType + ", alias=" + alias + "}";
    }
}
