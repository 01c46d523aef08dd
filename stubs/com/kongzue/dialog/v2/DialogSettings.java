// Stand-in for kongzue's DialogV2 DialogSettings (not served): only the member this app sets; the stand-in dialogs draw one plain style.
package com.kongzue.dialog.v2;

public class DialogSettings {
    public static int style;
}
