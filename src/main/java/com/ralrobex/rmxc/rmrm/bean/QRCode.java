/*
 * Holds one QR code image link, read through its only getter.
 */
package com.ralrobex.rmxc.rmrm.bean;

public class QRCode {
    private String qrcodeUrl;

    public String getQrcodeUrl() {
        return qrcodeUrl;
    }
}
