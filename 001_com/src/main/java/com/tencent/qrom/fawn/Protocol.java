/*
 * A protocol named by a string. Two instances are equal, and hash alike, when their names match;
 * EchoProtocol is one predefined instance.
 */
package com.tencent.qrom.fawn;

public class Protocol {

    public final static Protocol EchoProtocol = new Protocol("echo");

    private String protocolName;

    public Protocol(String protocolName) {
        if (protocolName == null) {
            throw new IllegalArgumentException("protocolName should not be null!");
        }
        this.protocolName = protocolName;
    }

    public String getProtocolName() {
        return protocolName;
    }

    /**
     * Unlike the constructor, this setter does not check for null, and a null name makes equals
     * and hashCode throw. Renaming an instance used as a hash key changes its hashCode.
     */
    public void setProtocolName(String protocolName) {
        this.protocolName = protocolName;
    }

    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof Protocol) {
            Protocol p = (Protocol)o;
            return p.getProtocolName().equals(getProtocolName());
        }

        return false;
    }

    @Override
    public int hashCode() {
        return protocolName.hashCode();
    }
}
