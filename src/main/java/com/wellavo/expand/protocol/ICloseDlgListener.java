/*
 * A single callback that a dialog calls when its close control is pressed.
 */
package com.wellavo.expand.protocol;

/**
 * Told when the close control of a ProtocolDialog is pressed.
 */
public interface ICloseDlgListener {
    void onCloseDlg();
}
