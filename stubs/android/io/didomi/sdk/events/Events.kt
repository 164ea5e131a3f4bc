// Stand-ins for the Didomi SDK's events: plain classes, and a listener whose methods do nothing.
package io.didomi.sdk.events

class NoticeClickAgreeEvent
class NoticeClickDisagreeEvent
class NoticeClickMoreInfoEvent
class NoticeClickPrivacyPolicyEvent
class NoticeClickViewVendorsEvent
class PreferencesClickAgreeToAllEvent
class PreferencesClickAgreeToAllPurposesEvent
class PreferencesClickAgreeToAllVendorsEvent
class PreferencesClickCategoryAgreeEvent
class PreferencesClickCategoryDisagreeEvent
class PreferencesClickDisagreeToAllEvent
class PreferencesClickDisagreeToAllPurposesEvent
class PreferencesClickDisagreeToAllVendorsEvent
class PreferencesClickPurposeAgreeEvent
class PreferencesClickPurposeDisagreeEvent
class PreferencesClickResetAllPurposesEvent
class PreferencesClickSaveChoicesEvent
class PreferencesClickVendorSaveChoicesEvent
class PreferencesClickViewPurposesEvent
class PreferencesClickViewVendorsEvent
class ConsentChangedEvent
class HideNoticeEvent
class ReadyEvent
class ShowNoticeEvent
class SyncDoneEvent
class PreferencesClickVendorAgreeEvent(val vendorId: String)
class PreferencesClickVendorDisagreeEvent(val vendorId: String)
class ErrorEvent(val errorMessage: String?)

abstract class EventListener {
    open fun consentChanged(event: ConsentChangedEvent) {}
    open fun error(event: ErrorEvent) {}
    open fun hideNotice(event: HideNoticeEvent) {}
    open fun noticeClickAgree(event: NoticeClickAgreeEvent) {}
    open fun noticeClickDisagree(event: NoticeClickDisagreeEvent) {}
    open fun noticeClickMoreInfo(event: NoticeClickMoreInfoEvent) {}
    open fun noticeClickPrivacyPolicy(event: NoticeClickPrivacyPolicyEvent) {}
    open fun noticeClickViewVendors(event: NoticeClickViewVendorsEvent) {}
    open fun preferencesClickAgreeToAll(event: PreferencesClickAgreeToAllEvent) {}
    open fun preferencesClickAgreeToAllPurposes(event: PreferencesClickAgreeToAllPurposesEvent) {}
    open fun preferencesClickAgreeToAllVendors(event: PreferencesClickAgreeToAllVendorsEvent) {}
    open fun preferencesClickCategoryAgree(event: PreferencesClickCategoryAgreeEvent) {}
    open fun preferencesClickCategoryDisagree(event: PreferencesClickCategoryDisagreeEvent) {}
    open fun preferencesClickDisagreeToAll(event: PreferencesClickDisagreeToAllEvent) {}
    open fun preferencesClickDisagreeToAllPurposes(event: PreferencesClickDisagreeToAllPurposesEvent) {}
    open fun preferencesClickDisagreeToAllVendors(event: PreferencesClickDisagreeToAllVendorsEvent) {}
    open fun preferencesClickPurposeAgree(event: PreferencesClickPurposeAgreeEvent) {}
    open fun preferencesClickPurposeDisagree(event: PreferencesClickPurposeDisagreeEvent) {}
    open fun preferencesClickResetAllPurposes(event: PreferencesClickResetAllPurposesEvent) {}
    open fun preferencesClickSaveChoices(event: PreferencesClickSaveChoicesEvent) {}
    open fun preferencesClickVendorAgree(event: PreferencesClickVendorAgreeEvent) {}
    open fun preferencesClickVendorDisagree(event: PreferencesClickVendorDisagreeEvent) {}
    open fun preferencesClickVendorSaveChoices(event: PreferencesClickVendorSaveChoicesEvent) {}
    open fun preferencesClickViewPurposes(event: PreferencesClickViewPurposesEvent) {}
    open fun preferencesClickViewVendors(event: PreferencesClickViewVendorsEvent) {}
    open fun ready(event: ReadyEvent) {}
    open fun showNotice(event: ShowNoticeEvent) {}
    open fun syncDone(event: SyncDoneEvent) {}
}
