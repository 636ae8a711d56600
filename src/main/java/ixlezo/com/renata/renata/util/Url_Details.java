/*
 * Absolute endpoint addresses for the app's server calls, kept as public string constants with no
 * state or methods. Each value is a full address rather than a path joined to a shared base, so
 * moving to another host means editing every constant. Most sit under one visitor web-api path; a
 * few use plant web-api paths, bare pages beside it, an uploads folder, or a www host without the
 * visitor segment.
 */
package ixlezo.com.renata.renata.util;

/**
 * All members are compile-time String constants, which Java copies into each class that reads them
 * when that class is compiled; after changing a value, rebuild the callers too.
 */
public class Url_Details {


    /*cityList*/
    public static final String CityList = "https://lobby-portal.example/visitor/web-api/cityList";


    /*location*/
    public static final String StateList = "https://lobby-portal.example/visitor/web-api/stateList";

    public static final String MeetingPurpose = "https://lobby-portal.example/visitor/web-api/meetingPurpose";

    public static final String VendorType = "https://lobby-portal.example/visitor/web-api/vendorType";

    /**
     * The constant name and the last path segment differ here, as in several others; the segment,
     * not the name, decides which endpoint is called.
     */
    public static final String MyVisitor = "https://lobby-portal.example/visitor/web-api/employeeVisitorList";

    public static final String Login = "https://lobby-portal.example/visitor/web-api/login";

    /**
     * Points at a .php page directly under the visitor path, outside the web-api folder the
     * neighbouring constants use.
     */
    public static final String Forgot_Password = "https://lobby-portal.example/visitor/resetPassword.php";

    /*Category_List*/
    public static final String Category_List = "https://lobby-portal.example/visitor/web-api/vendorList";

    public static final String society_check = "https://lobby-portal.example/visitor/web-api/validateSecurity";

    /*ResendOTP*/
    public static final String ResendOTP = "https://lobby-portal.example/visitor/web-api/resendOTP.php";
    /**
     * Holds the same address as VerifyVisitorOTP below; editing one leaves the other unchanged, so
     * both must change together to move this call.
     */
    public static final String confirmationOTP = "https://lobby-portal.example/visitor/web-api/verifyVisitorOTP";

    public static final String MeetingWaitingList = "https://lobby-portal.example/visitor/web-api/meetingWaitingList";


    public static final String UpdateConfirmationVisitor = "https://lobby-portal.example/visitor/web-api/updateConfirmationVisitor";


    /*VerifyVisitorOTP*/
    public static final String VerifyVisitorOTP = "https://lobby-portal.example/visitor/web-api/verifyVisitorOTP";

    public static final String LogoutByQRCode = "https://lobby-portal.example/visitor/web-api/LogoutByQRCode";


    /*Check_Mobile_Number*/
    public static final String CheckMobile = "https://lobby-portal.example/visitor/web-api/checkMobile";

    /*Update_Profile*/
    public static final String Update_Profile = "https://www.lobby-portal.example/web-api/editProfile";

    /*UploadImage*/
    public static final String UploadImage = "https://lobby-portal.example/visitor/web-api/uploadImage.php";

    /**
     * Keeps a .php suffix while UploadVisitorImage on the next line does not; the suffix is part
     * of the path the server receives, so adding or dropping it targets a different resource.
     */
    public static final String UploadProfile = "https://lobby-portal.example/visitor/web-api/profileUpload.php";

    public static final String UploadVisitorImage = "https://lobby-portal.example/visitor/web-api/uploadVisitorImage";

    /*New Visitor*/
    public static final String New_Visitor = "https://lobby-portal.example/visitor/web-api/preAppointment";
    /**
     * Distinct from DeletePreAppointmentVisitor further down: the two paths differ, so pick the
     * one matching the kind of record being removed.
     */
    public static final String Delete_New_Visitor = "https://lobby-portal.example/visitor/web-api/deletePreInformVisitor";

    /*List*/
    public static final String List = "https://lobby-portal.example/visitor/web-api/preAppointmentVistor";

    /*Delete PreAppointmentVisitor*/
    public static final String DeletePreAppointmentVisitor = "https://lobby-portal.example/visitor/web-api/deletePreAppointmentVisitor";

    /*Registered_Worker_without_images*/
    public static final String Registered_Worker_without_images = "https://lobby-portal.example/visitor/web-api/registerSocietyMember";

    /*UniqueImagePath*/
    public static final String UniqueImagePath = "https://lobby-portal.example/visitor/admin/uploads/";

    /*Display_Details*/
    public static final String Display_Details = "https://lobby-portal.example/visitor/web-api/memberDetails";

    /*VisitCofirmationList*/
    public static final String VisitCofirmationList = "https://lobby-portal.example/visitor/visitCofirmationList";
    /**
     * Same address as ConfirmVisitor at the end of the class.
     */
    public static final String ConfirmVisit = "https://lobby-portal.example/visitor/web-api/confirmVisit";


    /**
     * Shares its final segment with OfficeVisitorCofirmationList1, which lives under the plant
     * path instead of the visitor path; the trailing 1 is the only thing telling them apart by
     * name.
     */
    public static final String OfficeVisitorCofirmationList = "https://lobby-portal.example/visitor/web-api/officeVisitorCofirmationList";

    /*Display_Details_Delete*/
    public static final String Display_Details_Delete = "https://lobby-portal.example/visitor/web-api/deleteMemberInfo";

    /*Select_Category_List*/
    public static final String Select_Category_List = "https://lobby-portal.example/visitor//web-api/registeredVisitorList";

    /*Approved_UnApproved_List*/
    public static final String Approved_UnApproved_List = "https://lobby-portal.example/visitor/web-api/getSocietyMember";

    /*Register_Your_Complaint_After_click*/
    public static final String Register_Your_Complaint_After_click = "https://lobby-portal.example/visitor/web-api/registerComplain";

    public static final String ComplaintList = "https://lobby-portal.example/visitor/web-api/complaintList";
    public static final String ComplaintDetails = "https://lobby-portal.example/visitor/web-api/complaintDetails";
    public static final String ComplaintDelete = "https://lobby-portal.example/visitor/web-api/deleteComplaint";
    /**
     * Name and final segment differ here: the path ends in societyNotification.
     */
    public static final String NotificationList = "https://lobby-portal.example/visitor/web-api/societyNotification";
    public static final String NotificationDetails = "https://lobby-portal.example/visitor/web-api/notificationDetails";


    public static final String MyVisitorDetails = "https://lobby-portal.example/visitor/web-api/myVisitorDetails";

    public static final String LastVisitInfo = "https://lobby-portal.example/visitor/web-api/lastVisitInfo";
    public static final String DailyVisitorList = "https://lobby-portal.example/visitor/web-api/dailyVisitorList";
    public static final String NonViewVisitList = "https://lobby-portal.example/visitor/web-api/nonViewVisitList";
    /**
     * First of three constants in this block under the plant path rather than the visitor path.
     */
    public static final String VerifyVisitor = "https://lobby-portal.example/plant/web-api/verifyVisitor";
    public static final String OfficeVisitorCofirmationList1 = "https://lobby-portal.example/plant/web-api/officeVisitorCofirmationList";
    public static final String SearchEmployee = "https://lobby-portal.example/visitor/web-api/searchEmployee";
    public static final String LogoutVisitor = "https://lobby-portal.example/visitor/web-api/logoutVisitor";
    public static final String AddVisitorDetails = "https://lobby-portal.example/visitor/web-api/addVisitorDetails";
    public static final String addPreInformDetail = "https://lobby-portal.example/visitor/web-api/addPreInformDetails";
    public static final String AddPlantDetails = "https://lobby-portal.example/plant/web-api/addPlantDetails";
    /**
     * A bare mail.php page beside web-api rather than inside it.
     */
    public static final String sendMail2 = "https://lobby-portal.example/visitor/mail.php";
    /**
     * Same address as ValidateVisitorInfo three lines down; the names differ only by a doubled
     * final letter.
     */
    public static final String ValidateVisitorInfoo = "https://lobby-portal.example/visitor/web-api/validateVisitorInfo.php";
    public static final String Add_Registered_Visitor = "https://lobby-portal.example/visitor/web-api/addRegisteredVisitor";
    public static final String OfficePreAppointmentList = "https://lobby-portal.example/visitor/web-api/officePreAppointmentList";
    public static final String ValidateVisitorInfo = "https://lobby-portal.example/visitor/web-api/validateVisitorInfo.php";
    /**
     * Same address as ConfirmVisit above, so either name reaches the same endpoint.
     */
    public static final String ConfirmVisitor = "https://lobby-portal.example/visitor/web-api/confirmVisit";

}
