/*
 * Holds one service entry, either a category or a leaf, and lets it travel between Android
 * components as a Parcelable. writeToParcel and Creator.createFromParcel must read and write every
 * field in the same order. A nullable Boolean or Long goes in as a 0/1 presence int followed by
 * its value. Children are written recursively, so a whole subtree is carried. Display helpers turn
 * the stored fields into HTML, a color int or a label, and ServiceComparator sets the list order.
 */
package ru.velrefen.repository.models

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

import androidx.core.content.ContextCompat

import io.realm.RealmList

import java.io.Serializable
import java.util.Comparator

import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.repository.LocalRepository

/**
 * The constructor parameter order is also the positional order Creator uses, so adding, removing
 * or moving a parameter means changing Creator and writeToParcel at the same point. Identity comes
 * only from id, through the equals and hashCode overrides below.
 */
data class Service(

        var id: Long = 0,

        var tilesView: Boolean = false,

        var clientMainOrder: Long? = null,

        var name: String? = null,

        var isActive: Boolean = false,

        var description: String? = null,

        var contractOffer: String? = null,

        var price: Float = 0f,

        var priceDescription: String? = null,

        private var popular: Boolean? = null,

        var children: List<Service?>? = ArrayList(),

        private var root: Boolean? = null,

        var iconUrlBase: String? = null,

        var button: Button? = null,

        var isMarketplace: Boolean = false,

        var canUserGetBonusBeforePay: Boolean? = false,

        private var needBonusBeforePay: Boolean = false,

        var fullName: String? = null,

        var files: List<AttachedFile>? = null,

        var serviceDynamicFields: List<ObjectDynamicField>? = null,

        private var fastTicketCreation: Boolean? = null,

        private var fastPayment: Boolean? = null,

        private var isVisibleForDeclarant: Boolean = false,

        private var isTicketOrderEnable: Boolean? = null,

        var isReusablePassAllowed: Boolean = false,

        var isCarPassAllowed: Boolean = false,

        var productName: String? = null,

        var productMinCount: Int = -1,

        var productMaxCount: Int = -1,

        var productCount: Int = -1,

        private var color: String? = null,

        var parent: ServiceParent? = null,

        var categoryLevel: Int = -1,

        var leavesCount: Int = -1,

        var isCategory: Boolean = false,

        var minPriceInCategory: Double = 0.0,

        var fileUrl: String? = null,

        private var serviceClass: ServiceClass? = null,

        private var isExpanded: Boolean = false,

        var isNewPassNotificationToGuestEnable: Boolean = false,

        private var hasDescription: Boolean? = false,

        var isBlockedForDebtors: Boolean? = null,

        var isBlockedForDebtorsEditable: Boolean? = null,

        private var isWithCalendar: Boolean? = null

) : Parcelable, NamedDropDownType {
    companion object {

        /**
         * A service with this id always sorts after every other service in ServiceComparator.
         */
        const val FAKE_SERVICE_ID = -1L

        /**
         * isRoot matches this against name without regard to case, so "root_service" also counts
         * as root.
         */
        const val ROOT_SERVICE = "ROOT_SERVICE"

        /**
         * isKpp compares this against the name of serviceClass without regard to case, not against
         * this service's own name.
         */
        private const val KPP_SERVICE = "КПП"

        @JvmField
        val CREATOR: Parcelable.Creator<Service> = Creator()
    }

    // Copies fields one by one. The lists (children, files, serviceDynamicFields) and the objects
    // button, parent and serviceClass are assigned by reference, so a change to them through the
    // copy is also seen through the source.
    constructor(service: Service) : this() {
        this.id = service.id
        this.name = service.name
        this.isActive = service.isActive
        this.description = service.description
        this.contractOffer = service.contractOffer
        this.price = service.price
        this.priceDescription = service.priceDescription
        this.popular = service.popular
        this.children = service.children
        this.root = service.root
        this.iconUrlBase = service.iconUrlBase
        this.button = service.button
        this.isMarketplace = service.isMarketplace
        this.canUserGetBonusBeforePay = service.canUserGetBonusBeforePay
        this.needBonusBeforePay = service.needBonusBeforePay
        this.fullName = service.fullName
        this.files = service.files
        this.serviceDynamicFields = service.serviceDynamicFields
        this.fastTicketCreation = service.fastTicketCreation
        this.fastPayment = service.fastPayment
        this.isVisibleForDeclarant = service.isVisibleForDeclarant
        this.isTicketOrderEnable = service.isTicketOrderEnable
        this.productName = service.productName
        this.productMinCount = service.productMinCount
        this.productMaxCount = service.productMaxCount
        this.productCount = service.productCount
        this.color = service.color
        this.parent = service.parent
        this.categoryLevel = service.categoryLevel
        this.leavesCount = service.leavesCount
        this.isCategory = service.isCategory
        this.minPriceInCategory = service.minPriceInCategory
        this.fileUrl = service.fileUrl
        this.serviceClass = service.serviceClass
        this.isExpanded = service.isExpanded
        this.isNewPassNotificationToGuestEnable = service.isNewPassNotificationToGuestEnable
        this.hasDescription = service.hasDescription
        this.isWithCalendar = service.isWithCalendar
        this.tilesView = service.tilesView
        this.clientMainOrder = service.clientMainOrder
        this.isReusablePassAllowed = service.isReusablePassAllowed
        this.isCarPassAllowed = service.isCarPassAllowed
    }

    val isEmptyDescription: Boolean
        get() = TextUtils.isEmpty(description)

    // Returns true when the description text is non-empty or the server flag is true. A null flag
    // counts as false, so an empty description with a null flag gives false.
    fun hasDescription(): Boolean {
        return !TextUtils.isEmpty(description) || hasDescription == true
    }

    // Any one of a description, fast payment or fast ticket creation is enough to make this true.
    fun hasImportantDescription(): Boolean =
            hasDescription() || isFastPayment || isFastTicketCreation

    fun setIconUrl(iconUrl: String?) {
        this.iconUrlBase = iconUrl
    }

    // Zero or a negative price counts as no price.
    fun hasPrice(): Boolean {
        return price > 0
    }

    private fun setPopular(popular: Boolean?) {
        this.popular = popular
    }

    // Null, meaning the value was never set, is reported as not popular.
    fun getPopular(): Boolean {
        return this.popular ?: false
    }

    // The !! throws NullPointerException when isWithCalendar was never set, so callers need
    // setIsWithCalendar or a parcel or constructor value first.
    fun isWithCalendar(): Boolean {
        return isWithCalendar!!
    }

    fun setIsWithCalendar(withCalendar: Boolean) {
        isWithCalendar = withCalendar
    }

    // Only the presence of productName matters here. The count fields keep their -1 defaults no
    // matter what.
    val isProduct: Boolean
        get() = productName != null

    // Each dynamic field is processed in place. A null list is skipped without error.
    fun processDynamicFields() {
        serviceDynamicFields?.forEach {
            it.processDynamicField()
        }
    }

    val isFastPayment: Boolean
        get() = fastPayment ?: false

    // Depends only on the name, not on the private root flag.
    val isRoot: Boolean
        get() = ROOT_SERVICE.equals(name, ignoreCase = true)

    fun needsShowContractOfferLink(): Boolean = !TextUtils.isEmpty(contractOffer)

    // Builds a full HTML page: viewport meta, a bundled stylesheet, then inline colors for body
    // text and links. Each color is masked with 0xFFFFFF to drop the alpha byte. A null
    // description is concatenated as the text "null".
    val htmlDescription: String?
        get() {
            val style = "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">" +
                    "<link rel=\"stylesheet\" type=\"text/css\" href=\"file:///android_asset/advert_description.css\" />" +
                    "<head><style type=\"text/css\">" +
                    "body{color: #" + (if (App.getContext().resources.getString(R.string.flavour_sadkvartal) == "NVS")
                String.format("%06x", ContextCompat.getColor(App.getContext(), R.color.on_bkg_main_basic) and 0xFFFFFF)
            else Integer.toHexString(ContextCompat.getColor(App.getContext(), R.color.on_bkg_main_basic) and 0xFFFFFF)) +
                    "; word-break: break-word;}" +
                    "a{color: #" + Integer.toHexString(ContextCompat.getColor(App.getContext(), R.color.on_bkg_link) and 0xFFFFFF) +
                    "}</style></head>"

            return style + "<body>" + description + "</body>"
        }

    // A null serviceClass gives false.
    val isKpp: Boolean
        get() = serviceClass?.let { KPP_SERVICE.equals(it.name, ignoreCase = true) } ?: false

    fun setColor(color: String?) {
        this.color = color
    }

    val isFastTicketCreation: Boolean
        get() = fastTicketCreation ?: false

    fun setChildren(children: RealmList<Service>) {
        this.children = children
    }

    // Unlike the other nullable flags, a null value here means enabled.
    fun isTicketOrderEnable(): Boolean = isTicketOrderEnable ?: true

    // Returns the server color only when the repository setting allows it and the string is
    // non-empty and parses. For example, "#FF0000" gives opaque red. A string that fails to parse
    // is printed and then falls through to the default category background.
    fun getColor(): Int {
        if (LocalRepository.getInstance().isUseServerServiceColor) {
            try {
                if (!TextUtils.isEmpty(color))
                    return Color.parseColor(color)

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return ContextCompat.getColor(App.getContext(), R.color.bkg_main_category)
    }

    // A null color becomes an empty string, so callers always get a non-null String.
    val colorString: String
        get() = color ?: ""

    // Throws when name is null, so a Service shown in a drop-down needs a name.
    override fun getLabel(): String = name!!

    override fun getSubLabel(): String? = null

    // Two services with the same id are equal even when every other field differs.
    override fun equals(other: Any?): Boolean = other is Service && this.id == other.id

    // Derived only from id, which keeps it consistent with equals. For example, id 5 gives 164.
    // toInt keeps only the low 32 bits of the Long.
    override fun hashCode(): Int {
        return 159 + id.toInt()
    }

    fun setCardPassAllowed(carAllowed: Boolean) {
        isCarPassAllowed = carAllowed
    }

    // Rebuilds a Service by passing the parcel values positionally to the primary constructor, in
    // exactly the order writeToParcel wrote them. A mismatch shifts every later value into the
    // wrong field.
    class Creator : Parcelable.Creator<Service> {
        override fun createFromParcel(`in`: Parcel): Service {
            return Service(
                    `in`.readLong(),
                    `in`.readInt() != 0,
                    if (`in`.readInt() != 0) `in`.readLong() else null,
                    `in`.readString(),
                    `in`.readInt() != 0,
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readFloat(),
                    `in`.readString(),
                    if (`in`.readInt() != 0) `in`.readInt() != 0 else null,
                    if (`in`.readInt() != 0) ArrayList<Service?>().apply {
                        // Reads the child count, then for each slot a presence int. A 0 restores a
                        // null entry.
                        repeat(`in`.readInt()) {
                            // Recursion through CREATOR rebuilds each child's own subtree,
                            // mirroring child.writeToParcel.
                            add(if (`in`.readInt() != 0) Service.CREATOR.createFromParcel(`in`) else null)
                        }
                    } else null,
                    if (`in`.readInt() != 0) `in`.readInt() != 0 else null,
                    `in`.readString(),
                    `in`.readParcelable<Button>(Service::class.java.classLoader),
                    `in`.readInt() != 0,
                    if (`in`.readInt() != 0) `in`.readInt() != 0 else null,
                    `in`.readInt() != 0,
                    `in`.readString(),
                    if (`in`.readInt() != 0) ArrayList<AttachedFile>().apply {
                        // Each item is read with readParcelable, matching the writeParcelable
                        // calls in writeToParcel.
                        repeat(`in`.readInt()) {
                            add(`in`.readParcelable<AttachedFile>(Service::class.java.classLoader))
                        }
                    } else null,
                    if (`in`.readInt() != 0) ArrayList<ObjectDynamicField>().apply {
                        repeat(`in`.readInt()) {
                            add(`in`.readParcelable<ObjectDynamicField>(Service::class.java.classLoader))
                        }
                    } else null,
                    if (`in`.readInt() != 0) `in`.readInt() != 0 else null,
                    if (`in`.readInt() != 0) `in`.readInt() != 0 else null,
                    `in`.readInt() != 0,
                    if (`in`.readInt() != 0) `in`.readInt() != 0 else null,
                    `in`.readInt() != 0,
                    `in`.readInt() != 0,
                    `in`.readString(),
                    `in`.readInt(),
                    `in`.readInt(),
                    `in`.readInt(),
                    `in`.readString(),
                    `in`.readParcelable<ServiceParent>(Service::class.java.classLoader),
                    `in`.readInt(),
                    `in`.readInt(),
                    `in`.readInt() != 0,
                    `in`.readDouble(),
                    `in`.readString(),
                    `in`.readParcelable<ServiceClass>(Service::class.java.classLoader),
                    `in`.readInt() != 0,
                    `in`.readInt() != 0,
                    if (`in`.readInt() != 0) `in`.readInt() != 0 else null,
                    if (`in`.readInt() != 0) `in`.readInt() != 0 else null,
                    if (`in`.readInt() != 0) `in`.readInt() != 0 else null,
                    if (`in`.readInt() != 0) `in`.readInt() != 0 else null
            )
        }

        /**
         * Required by Parcelable.Creator. The array starts filled with nulls.
         */
        override fun newArray(size: Int): Array<Service?> {
            return arrayOfNulls(size)
        }
    }

    // Sort order: every non-fake service comes before the FAKE_SERVICE_ID one, then categories
    // come before leaves, and within the same kind names are compared. For example, a category
    // named "Z" sorts before a leaf named "A".
    class ServiceComparator : Comparator<Service>, Serializable {
        override fun compare(serviceOne: Service, serviceTwo: Service): Int {
            val isOneFakeService = serviceOne.id == FAKE_SERVICE_ID
            val isTwoFakeService = serviceTwo.id == FAKE_SERVICE_ID
            if (!isOneFakeService && isTwoFakeService) {
                return -1
            } else if (isOneFakeService && !isTwoFakeService) {
                return 1
            }

            val categoryOne = serviceOne.isCategory
            val categoryTwo = serviceTwo.isCategory
            // The middle branch is reached only when both are categories or both are leaves, so
            // only same-kind pairs are compared by name.
            return if (categoryOne && !categoryTwo) {
                -1
            } else if (categoryOne || !categoryTwo) {
                // Both names must be non-null or !! throws. String.compareTo is case-sensitive, so
                // "B" sorts before "a".
                serviceOne.name!!.compareTo(serviceTwo.name!!)
            } else {
                1
            }
        }

        companion object {
            // Уникальный идентификатор версии сериализованного класса
            private val serialVersionUID = 7473578041811413003L
        }
    }

    // No file descriptors are written, so no content flags are reported.
    override fun describeContents(): Int {
        return 0
    }

    // Written out by hand so that the private fields and the ones outside the generated data-class
    // text are all listed.
    override fun toString(): String {
        return "Service(id=$id, tilesView=$tilesView, clientMainOrder=$clientMainOrder, name=$name, isActive=$isActive, description=$description, contractOffer=$contractOffer, price=$price, priceDescription=$priceDescription, popular=$popular, children=$children, root=$root, iconUrlBase=$iconUrlBase, button=$button, isMarketplace=$isMarketplace, canUserGetBonusBeforePay=$canUserGetBonusBeforePay, needBonusBeforePay=$needBonusBeforePay, fullName=$fullName, files=$files, serviceDynamicFields=$serviceDynamicFields, fastTicketCreation=$fastTicketCreation, fastPayment=$fastPayment, isVisibleForDeclarant=$isVisibleForDeclarant, isTicketOrderEnable=$isTicketOrderEnable, isReusablePassAllowed=$isReusablePassAllowed, isCarPassAllowed=$isCarPassAllowed, productName=$productName, productMinCount=$productMinCount, productMaxCount=$productMaxCount, productCount=$productCount, color=$color, parent=$parent, categoryLevel=$categoryLevel, leavesCount=$leavesCount, isCategory=$isCategory, minPriceInCategory=$minPriceInCategory, fileUrl=$fileUrl, serviceClass=$serviceClass, isExpanded=$isExpanded, isNewPassNotificationToGuestEnable=$isNewPassNotificationToGuestEnable, hasDescription=$hasDescription, isBlockedForDebtors=$isBlockedForDebtors, isBlockedForDebtorsEditable=$isBlockedForDebtorsEditable, isWithCalendar=$isWithCalendar)"
    }

    // Writes every field in constructor order, which Creator.createFromParcel reads back one for
    // one. Primitives go straight in, and Booleans go in as 1 or 0.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeInt(if (tilesView) 1 else 0)
        // Nullable values are written as 1 plus the value, or as a single 0 for null. For example,
        // clientMainOrder = 42 writes 1 then 42, and null writes only 0.
        clientMainOrder?.let {
            dest.writeInt(1)
            dest.writeLong(it)
        } ?: dest.writeInt(0)
        dest.writeString(name)
        dest.writeInt(if (isActive) 1 else 0)
        dest.writeString(description)
        dest.writeString(contractOffer)
        dest.writeFloat(price)
        dest.writeString(priceDescription)
        popular?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
        // For a non-null list this writes 1 and the size, then for each entry either 1 followed by
        // that child's full parcel, or 0 for a null entry. A null list writes just 0.
        children?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            for (child in it) {
                if (child != null) {
                    dest.writeInt(1)
                    // Children are written with flags 0 instead of the caller's flags.
                    child.writeToParcel(dest, 0)
                } else {
                    dest.writeInt(0)
                }
            }
        } ?: dest.writeInt(0)
        root?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        }
                ?: dest.writeInt(0)
        dest.writeString(iconUrlBase)
        // writeParcelable also accepts null and records that, which is what readParcelable in
        // Creator expects.
        dest.writeParcelable(button, flags)
        dest.writeInt(if (isMarketplace) 1 else 0)

        canUserGetBonusBeforePay?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
        dest.writeInt(if (needBonusBeforePay) 1 else 0)
        dest.writeString(fullName)

        // A null list writes only 0. Otherwise the size is followed by each item as a Parcelable.
        files?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            for (attachedFile in it) {
                dest.writeParcelable(attachedFile, flags)
            }
        } ?: dest.writeInt(0)

        serviceDynamicFields?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            for (objectDynamicField in it) {
                dest.writeParcelable(objectDynamicField, flags)
            }
        } ?: dest.writeInt(0)

        fastTicketCreation?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
        fastPayment?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
        // isVisibleForDeclarant is non-null, so it is written as a bare 0/1 with no presence
        // marker.
        dest.writeInt(if (isVisibleForDeclarant) 1 else 0)
        isTicketOrderEnable?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)

        dest.writeInt(if (isReusablePassAllowed) 1 else 0)
        dest.writeInt(if (isCarPassAllowed) 1 else 0)
        dest.writeString(productName)
        dest.writeInt(productMinCount)
        dest.writeInt(productMaxCount)
        dest.writeInt(productCount)
        dest.writeString(color)
        dest.writeParcelable(parent, flags)
        dest.writeInt(categoryLevel)
        dest.writeInt(leavesCount)
        dest.writeInt(if (isCategory) 1 else 0)
        dest.writeDouble(minPriceInCategory)
        dest.writeString(fileUrl)
        dest.writeParcelable(serviceClass, flags)
        dest.writeInt(if (isExpanded) 1 else 0)
        dest.writeInt(if (isNewPassNotificationToGuestEnable) 1 else 0)
        // These last four nullable flags must stay in this order to match the final four reads in
        // Creator.
        this.hasDescription?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        }
                ?: dest.writeInt(0)
        isBlockedForDebtors?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        }
                ?: dest.writeInt(0)
        isBlockedForDebtorsEditable?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        }
                ?: dest.writeInt(0)
        isWithCalendar?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        }
                ?: dest.writeInt(0)
    }
}
