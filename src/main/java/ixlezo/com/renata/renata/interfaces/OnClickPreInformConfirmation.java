/*
 * Callback contract handing eight string values about one visitor's confirmation choice to its
 * implementer.
 */
package ixlezo.com.renata.renata.interfaces;

public interface OnClickPreInformConfirmation {

    void mOnClickPreInformConfirmation(String id, String confirmStatus, String which, String visitName, String visiterType, String email, String ContactNo, String VisitorImage);

}
