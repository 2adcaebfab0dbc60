// Stand-in for the maker's library enums (not served by any registry).
package com.bafenyi.zh.bafenyilib.util;

public class Enum {
    public enum ShowUpdateType { ShowUpdateTypeNone, ShowUpdateTypeNormal }

    public enum UrlType { UrlTypeUserAgreement, UrlTypePrivacy }
}
