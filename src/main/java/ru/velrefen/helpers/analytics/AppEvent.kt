/*
 * Defines a closed set of analytics events, each pairing a fixed event name with a property map
 * that a reporter reads from the base fields. Every subclass fixes its name and a map of at most
 * one key in its constructor call, so callers only pick the class and, for a few, supply the value
 * for that key. No subclass passes user properties, so those always stay empty. The subclasses are
 * plain classes without equals, so two instances of the same event compare by identity only.
 */
package ru.velrefen.helpers.analytics

/**
 * Both maps default to empty, so an event built with only a name carries no properties. Values are
 * typed Any, though every subclass here supplies a String.
 */
sealed class AppEvent(val eventName: String,
                      val eventProperties: Map<String, Any> = emptyMap(),
                      val userProperties: Map<String, Any> = emptyMap()) {

    // Main
    class MainOpen : AppEvent("main", mapOf("main" to "action"))
    /**
     * The caller's text becomes the value unchanged, so MainNews("Sale") yields name "main" with
     * {"news" to "Sale"}.
     */
    class MainNews(newsName: String) : AppEvent("main", mapOf("news" to newsName))
    class MainAllNews : AppEvent("main", mapOf("all_news" to "click_button"))
    class MainPayAll : AppEvent("main", mapOf("pay_all" to "click_button"))
    class MainAllBills : AppEvent("main", mapOf("all_bills" to "click_button"))
    class MainEnterMeter : AppEvent("main", mapOf("enter_meter" to "click_button"))
    class MainPopularService(popularService: String) : AppEvent("main", mapOf("popular_service" to popularService))

    // Registration
    class UserRegistrationInitiated : AppEvent("main", mapOf("press_start_registration" to "click_button"))
    /**
     * Registration steps differ only in the key; the value is "click_button" for presses and
     * "action" for the wrong email and password case.
     */
    class UserRegistrationEnterWrongCI : AppEvent("main", mapOf("enter_wrong_CI" to "click_button"))
    class UserRegistrationEnterCI : AppEvent("main", mapOf("enter_CI" to "click_button"))
    class UserRegistrationEnterName : AppEvent("main", mapOf("enter_name" to "click_button"))
    class UserRegistrationOpenLicense : AppEvent("main", mapOf("open_license" to "click_button"))
    class UserRegistrationEnterWrongEmailPassword : AppEvent("main", mapOf("enter_wrong_email_and_password" to "action"))
    class UserRegistrationEnterEmailPassword : AppEvent("main", mapOf("enter_email_and_password" to "click_button"))
    class UserRegistrationEnterCode : AppEvent("main", mapOf("enter_code" to "click_button"))
    class UserRegistrationPressCancel : AppEvent("main", mapOf("press_cancel" to "click_button"))
    class UserRegistrationPressBackCI : AppEvent("main", mapOf("press_back_CI" to "click_button"))
    class UserRegistrationPressBackName : AppEvent("main", mapOf("press_back_name" to "click_button"))
    class UserRegistrationPressBackEmail : AppEvent("main", mapOf("press_back_email" to "click_button"))
    class UserRegistrationPressBackCode : AppEvent("main", mapOf("press_back_code" to "click_button"))
    class UserRegistrationPressCancelCIList : AppEvent("main", mapOf("press_cancel_CI_list" to "click_button"))
    class UserRegistrationCancelUnknownPhone : AppEvent("main", mapOf("press_cancel_unknown_phone" to "click_button"))
    class UserRegistrationEnterNewPassword : AppEvent("main", mapOf("enter_new_password" to "click_button"))

    // News
    class NewsOpen : AppEvent("news", mapOf("news " to "action"))
    /**
     * The filter name is passed through as given; nothing here trims or checks it, and an empty
     * string is sent as an empty value.
     */
    class NewsFilter(filterName: String) : AppEvent("news", mapOf("filters " to filterName))
    class NewsWatch(newsName: String) : AppEvent("news", mapOf("watch " to newsName))


    //REG
    class AboutHome : AppEvent("about_home")
    /**
     * The named argument sets only the event name, so both maps keep their empty defaults.
     */
    class SignUpEmailAdded : AppEvent(eventName = "onboarding - add email")

    // Service
    class ServiceOpen : AppEvent("service", mapOf("service " to "action"))
    /**
     * The raw query goes out as the value, one event per instance built.
     */
    class ServiceSearch(query: String) : AppEvent("service", mapOf("search " to query))
    class ServiceCategory(categoryName: String) : AppEvent("service", mapOf("category " to categoryName))
    class ServiceSubcategory(subcategoryName: String) : AppEvent("service", mapOf("subcategory " to subcategoryName))
    class ServiceSelected(serviceName: String) : AppEvent("service", mapOf("service" to serviceName))
    class ServiceAddToCard : AppEvent("service", mapOf("add_to_card" to "click_button"))
    class ServiceChangeNameService : AppEvent("service", mapOf("change_name_service" to "action"))
    class ServiceComment : AppEvent("service", mapOf("comment" to "action"))
    class ServiceFiles : AppEvent("service", mapOf("files" to "action"))
    class ServiceContact : AppEvent("service", mapOf("contact" to "action"))
    class ServiceContactPhone : AppEvent("service", mapOf("contact_phone" to "action"))
    class ServiceContactName : AppEvent("service", mapOf("contact_name" to "action"))
    class ServiceSend : AppEvent("service", mapOf("send" to "click_button"))
    class ServiceCancel : AppEvent("service", mapOf("cancel" to "click"))

    // Issues
    class IssuesFilter(isDone: Boolean) : AppEvent(
        "issues",
        mapOf(
            "filter" to (if (isDone)
                Source.DONE else Source.IN_JOB).value
        )
    ) {
        // Turns the boolean into a fixed label: IssuesFilter(true) sends {"filter" to "done"} and
        // IssuesFilter(false) sends {"filter" to "in_job"}.
        enum class Source(val value: String) {
            IN_JOB("in_job"), DONE("done")
        }
    }

    class IssuesIssue : AppEvent("issues", mapOf("issue" to "action"))
    class IssuesIssueRating : AppEvent("issues", mapOf("issue_rating" to "action"))
    class IssuesIssueChat : AppEvent("issues", mapOf("issue_chat" to "action"))

    class PaymentsAddresses : AppEvent("payments", mapOf("addresses" to "action"))

    /**
     * Payment events share the "payments" name; the key alone tells which payment button or action
     * was used.
     */
    class PaymentsPayAll : AppEvent("payments", mapOf("pay_all" to "click_button"))
    class PaymentsPayJku : AppEvent("payments", mapOf("pay_jku" to "click_button"))
    class PaymentsPayKapremont : AppEvent("payments", mapOf("pay_kapremont" to "click_button"))
    class PaymentsServiceBills : AppEvent("payments", mapOf("service_bills" to "action"))
    class PaymentsScanQR : AppEvent("payments", mapOf("scan_qr" to "action"))
    class PaymentsScanQRAuto : AppEvent("payments", mapOf("scan_qr_auto" to "click_button"))
    class PaymentsScanQrManual : AppEvent("payments", mapOf("scan_qr_manual" to "click_button"))
    class MetersAll : AppEvent("meters", mapOf("all" to "action"))
    class MetersEnter : AppEvent("meters", mapOf("enter" to "action"))

    class ProfileOpen : AppEvent("profile", mapOf("profile" to "action"))
    /**
     * The value comes from the enum, so ProfileEdit(Source.EMAIL) sends {"edit" to "email"} while
     * INITIATE sends {"edit" to "click_button"}.
     */
    class ProfileEdit(source: Source) : AppEvent("profile", mapOf("edit" to source.value)) {
        enum class Source(val value: String) {
            /**
             * Only each constant's value string is sent, never its name, so a new editable field
             * needs a constant with its own label here.
             */
            INITIATE("click_button"), NAME("name"), PHONE("phone"), EMAIL("email")
        }
    }
}
