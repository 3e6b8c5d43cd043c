/*
 * Converts the SDK's public order, ticket, event, venue, listing, proximity and identity models to
 * and from the Gson network response classes. Writing an order goes from toGsonOrder through
 * toGsonProduct, which maps each ticket with toGsonTicket and the event with toGsonEvent and
 * toGsonVenue. Reading goes back from toOrder through toTicket, toListing, toEvent and toVenue,
 * all taken from the order's first product. The functions keep no shared state, and each call that
 * formats dates builds its own SimpleDateFormat.
 */
package com.belrelia.sdk.core

import com.belrelia.sdk.core.base.models.proximity.AXSRegion
import com.belrelia.sdk.core.base.models.proximity.AXSRegionAction
import com.belrelia.sdk.core.entities.network.responses.GsonEvent
import com.belrelia.sdk.core.entities.network.responses.GsonOrder
import com.belrelia.sdk.core.entities.network.responses.GsonProduct
import com.belrelia.sdk.core.entities.network.responses.GsonTicket
import com.belrelia.sdk.core.entities.network.responses.GsonVenue
import com.belrelia.sdk.core.enums.BarcodeStatus
import com.belrelia.sdk.core.enums.proximity.RegionAction
import com.belrelia.sdk.core.enums.proximity.RegionType
import com.belrelia.sdk.core.managers.locale.LocalesRepository
import com.belrelia.sdk.models.AXSEvent
import com.belrelia.sdk.models.AXSIdentity
import com.belrelia.sdk.models.AXSOfferListing
import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSTicket
import com.belrelia.sdk.core.models.AXSTime
import com.belrelia.sdk.models.AXSTransferRecipient
import com.belrelia.sdk.models.AXSVenue
import com.belrelia.sdk.core.models.Identity
import com.belrelia.sdk.core.models.proximity.Geofence
import com.belrelia.sdk.core.models.proximity.Region

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

//region Models

fun AXSOrder.toGsonOrder(): GsonOrder {
	// Inside apply the GsonOrder is the nearest receiver, so source fields whose names clash with
	// GsonOrder members are read through this@toGsonOrder.
	return GsonOrder().apply {
		uniqueOrderId = id
		ticketingSystem = rawSystem
		orderNumber = this@toGsonOrder.orderNumber
		regionId = this@toGsonOrder.region.regionId
		// setFlashSeats runs only when both memberId and mobileId are non-null; if either is null
		// the flash seat data is left as GsonOrder's default.
		this@toGsonOrder.memberId?.let { memberId ->
			this@toGsonOrder.mobileId?.let { mobileId -> setFlashSeats(memberId, mobileId) }
		}

		currencyCode = this@toGsonOrder.currencyCode
		dateCreated = orderDate.date
		orderStatus = orderStateCode
		// The order always becomes a one-product list, which matches toOrder reading only
		// firstProduct.
		products = listOf(this@toGsonOrder.toGsonProduct())
		refund = this@toGsonOrder.refund
	}
}

/**
 * Moves the ticket list, event and event code onto one product, and carries the event's
 * flashEventCategory here because toEvent reads it back from the product.
 */
fun AXSOrder.toGsonProduct(): GsonProduct {
	return GsonProduct().apply {
		tickets = this@toGsonProduct.tickets.map { it.toGsonTicket() }
		events = listOf(this@toGsonProduct.event.toGsonEvent())
		eventCode = this@toGsonProduct.eventCode
		flashEventCategories = this@toGsonProduct.event.flashEventCategory
	}
}

fun AXSTicket.toGsonTicket(): GsonTicket {
	// No time zone is set, so lastScannedDate is written in the JVM default zone, unlike
	// toGsonEvent which formats in UTC; a null date stays null.
	val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
	return GsonTicket().apply {
		id = this@toGsonTicket.id
		// The status goes in twice, once as its toString text and once as its numeric code.
		setBarcode(this@toGsonTicket.barcode, this@toGsonTicket.status.toString(), this@toGsonTicket.status.code)
		seatSection = this@toGsonTicket.section
		seatRow = this@toGsonTicket.row
		seatNumber = this@toGsonTicket.seat
		name = this@toGsonTicket.name
		canSell = this@toGsonTicket.canSell
		canTransfer = this@toGsonTicket.canTransfer
		forwardAllowed = this@toGsonTicket.canForward
		externalSeatInfo1 = this@toGsonTicket.seatInfo
		externalSeatInfo2 = this@toGsonTicket.seatInfo2
		flashBarcode = this@toGsonTicket.flashBarcode
		lastScannedDate = this@toGsonTicket.lastScannedDate.date?.let(dateFormat::format)
		seatAttributes = this@toGsonTicket.seatAttributes
		priceCodeDescription = this@toGsonTicket.priceCode
		rowPrintDescription = this@toGsonTicket.rowPrintDescription
		sectionPrintDescription = this@toGsonTicket.sectionPrintDescription
		neighborhood = this@toGsonTicket.neighborhood
		fulfillmentId = this@toGsonTicket.fulfillmentId
		minAskPrice = this@toGsonTicket.minPrice
		maxAskPrice = this@toGsonTicket.maxPrice
		// number is a Long and must fit in an Int, because Long.toInt keeps only the low 32 bits.
		itemNumber = this@toGsonTicket.number?.toInt()
		offerListing = this@toGsonTicket.listing?.toOfferListing()
		// seatId and primarySeatId must be numeric text or null; toTicket writes them with
		// toString and keeps a null id null.
		seatId = this@toGsonTicket.seatId?.toInt()
		primarySeatId = this@toGsonTicket.primarySeatId?.toInt()
		primaryOrderId = this@toGsonTicket.primaryOrderId
		refund = this@toGsonTicket.refund
		// ForwardInformation is an inner class of GsonTicket
		forwardInformation = this.ForwardInformation().apply {
			this@toGsonTicket.forwardedTo?.let { info ->
				transferActionId = info.transferActionId?.toLong()
				setCustomer(info.firstName, info.lastName, info.email, info.message)
			}
		}
	}
}

/**
 * The listing id is text on the SDK side and must parse as a Long, or toLong throws
 * NumberFormatException; toListing turns it back with toString.
 */
fun AXSOfferListing.toOfferListing(): GsonTicket.OfferListing {
	return GsonTicket.OfferListing().apply {
		listingId = id.toLong()
		pricePerTicket = this@toOfferListing.pricePerTicket
		// The wrapper holds seconds since the epoch, as toListing and the cache read it; a null
		// date becomes timestamp 0.
		createdDateTime = GsonTicket.DateWrapper().also { it.timestamp = (this@toOfferListing.created.date?.time)?.div(1000)?.toInt() ?: 0 }
		// Same seconds conversion and null-to-0 rule as createdDateTime.
		expireDateTime = GsonTicket.DateWrapper().also { it.timestamp = (this@toOfferListing.expires.date?.time)?.div(1000)?.toInt() ?: 0 }
		sellerNotes = this@toOfferListing.notes
		// A null format on either field is sent as code 0.
		expirationFormat = this@toOfferListing.expirationFormat?.code ?: 0
		splitFormat = this@toOfferListing.splitFormat?.code ?: 0
	}
}

/**
 * Only id, city, state and title are copied; nothing else on the venue reaches the GsonVenue.
 */
fun AXSVenue.toGsonVenue(): GsonVenue {
	return GsonVenue().apply {
		id = this@toGsonVenue.id
		city = this@toGsonVenue.city
		state = this@toGsonVenue.state
		title = this@toGsonVenue.title
	}
}

/**
 * The backticks are needed because val is a Kotlin keyword used as the enum's property name.
 */
fun BarcodeStatus.toTicketStatus(): AXSTicket.Status {
	return AXSTicket.Status.parse(`val`)
}
/**
 * The product is passed in because flashEventCategory is stored on the product, not on the
 * GsonEvent.
 */
fun GsonEvent.toEvent(product: GsonProduct) = AXSEvent(
	id = this.eventId,
	title = this.title,
	startDate = AXSTime(this.eventDate),
	startDateUTC = AXSTime(this.eventDateUTC),
	doorsOpenedTime = AXSTime(this.doorDateTime),
	doorsOpenedTimeUTC = AXSTime(this.doorDateTimeUTC),
	venue = this.venue.toVenue(),
	imageUrl = this.imageUrl,
	isDateOnly = this.isDateOnly,
	ticketingStatus = this.ticketingStatus,
	isStub = this.isStub,
	flashEventCategory = product.flashEventCategories
)

fun AXSEvent.toGsonEvent(): GsonEvent {
	// The single UTC formatter is used for all four event times, the local-time fields included.
	val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply {
		timeZone = TimeZone.getTimeZone("UTC")
	}
	return GsonEvent().apply {
		eventId = this@toGsonEvent.id
		title = this@toGsonEvent.title
		doorDateTime = this@toGsonEvent.doorsOpenedTime.format(dateFormat)
		doorDateTimeUTC = this@toGsonEvent.doorsOpenedTimeUTC.format(dateFormat)
		eventDateTime = this@toGsonEvent.startDate.format(dateFormat)
		eventDateTimeUTC = this@toGsonEvent.startDateUTC.format(dateFormat)
		image = this@toGsonEvent.imageUrl
		dateOnly = this@toGsonEvent.isDateOnly
		venue = this@toGsonEvent.venue.toGsonVenue()
		stub = this@toGsonEvent.isStub
	}
}

/**
 * The id comes from venueId, and the last two constructor arguments are always null.
 */
fun GsonVenue.toVenue() = AXSVenue(this.venueId, this.title, this.city, this.state, null, null)

/**
 * forwardedTo and refund are always built, even when every forward or refund field is null, so
 * callers get objects rather than null.
 */
fun GsonTicket.toTicket() = AXSTicket(
	id = this.id,
	name = this.barcodeOriginalCustomerName,
	barcode = this.barcodeValue,
	imageData = this.ticketImageData,
	status = AXSTicket.Status.parse(this.barcodeStatusId),
	section = this.seatSection,
	row = this.seatRow,
	seat = this.seatNumber,
	isDeliveryDelayed = this.isDeliveryDelayed,
	isFlashTicket = this.isFlashTicket,
	isETicket = this.isETicket,
	ownersName = this.name,
	isGa = this.isGA,
	description = this.seatDescription,
	canSell = this.canSell,
	canTransfer = this.canTransfer,
	canForward = this.forwardAllowed,
	seatInfo = this.externalSeatInfo,
	seatInfo2 = this.externalSeatInfo2,
	flashBarcode = this.flashBarcode,
	lastScannedDate = AXSTime(this.lastScannedDate),
	isScanned = this.isBarcodeValid,
	seatAttributes = this.seatAttributes,
	priceCode = this.priceCodeDescription,
	rowPrintDescription = this.rowPrintDescription,
	sectionPrintDescription = this.sectionPrintDescription,
	neighborhood = this.neighborhood,
	fulfillmentId = this.fulfillmentId,
	minPrice = this.minAskPrice,
	maxPrice = this.maxAskPrice,
	number = this.itemNumber?.toLong(),
	seatId = this.seatId?.toString(),
	primarySeatId = this.primarySeatId?.toString(),
	forwardedTo = AXSTransferRecipient(
		email = this.forwardEmail,
		firstName = this.forwardFirstName,
		lastName = this.forwardLastName,
		message = this.forwardMessage
	),
	listing = this.offerListing?.toListing(),
	primaryOrderId = this.primaryOrderId,
	refund = AXSTicket.Refund(
		status = this.refundStatus,
		statusCode = this.refundStatusCode,
		deadlineDate = AXSTime(this.refundDeadlineDate),
		axsAllowsRefunds = this.refundAllowed,
		donateAllowed = this.donateAllowed,
	)
)

/**
 * The stored seconds widen from Int to Long for AXSTime; the id returns to text with toString.
 */
fun GsonTicket.OfferListing.toListing() = AXSOfferListing(
	id = this.listingId.toString(),
	pricePerTicket = this.pricePerTicket,
	created = AXSTime(this.createdDateTime.timestamp.toLong()),
	notes = this.sellerNotes,
	expires = AXSTime(this.expireDateTime.timestamp.toLong()),
	expirationFormat = AXSOfferListing.ExpirationFormat.parse(this.expirationFormat),
	splitFormat = AXSOfferListing.SplitFormat.parse(this.splitFormat),
)

/**
 * Throws NullPointerException when the order has no first product or that product has no first
 * event; a missing event code becomes empty text.
 */
fun GsonOrder.toOrder() = AXSOrder(
	id = this.uniqueOrderId,
	contextId = this.veritixContextId,
	system = AXSOrder.System.parse(this.ticketingSystem),
	rawSystem = this.ticketingSystem,
	orderNumber = this.orderNumber,
	orderStateCode = this.orderStatus,
	region = LocalesRepository.RegionData.fromRegionId(this.regionId),
	memberId = this.memberId,
	mobileId = this.mobileId,
	currencyCode = this.currencyCode,
	tickets = this.firstProduct!!.tickets.map { it.toTicket() },
	orderDate = AXSTime(this.orderDateTime),
	eventCode = this.firstProduct?.eventCode.orEmpty(),
	event = this.firstProduct!!.let { product -> product.firstEvent!!.toEvent(product) },
	refund = AXSOrder.Refund(
		status = this.refundStatus,
		statusCode = this.refundStatusCode,
		deadlineDate = AXSTime(this.refundDeadlineDate),
		axsAllowsRefunds = this.refundAllowed,
		donateAllowed = this.donateAllowed,
	)
)

//endregion

//region Proximity

fun Region.toAxsRegion() = AXSRegion(
    this.identifier,
    this.type.toAxsRegionType(),
    this.name,
    this.geofence.toAxsGeofence()
)

/**
 * The when is exhaustive over RegionAction, so a new constant will not compile until it is mapped
 * here.
 */
fun RegionAction.toAxsRegionAction() = when (this) {
    RegionAction.Enter -> AXSRegionAction.Enter
    RegionAction.Exit -> AXSRegionAction.Exit
    RegionAction.DWELL -> AXSRegionAction.Dwell
}

/**
 * Exhaustive like toAxsRegionAction; each new RegionType needs a matching AXSRegion.Type.
 */
fun RegionType.toAxsRegionType() = when (this) {
    RegionType.Beacon -> AXSRegion.Type.Beacon
    RegionType.Geofence -> AXSRegion.Type.Geofence
}

/**
 * Each polygon coordinate becomes an AXSRegion.LatLng in the same order, and an empty list stays
 * empty.
 */
fun Geofence.toAxsGeofence() = AXSRegion.Geofence(
    this.latitude,
    this.longitude,
    this.radius,
    this.coordinates.map { AXSRegion.LatLng(it.latitude, it.longitude) }
)

/**
 * Fills a fresh Identity field by field, so any field not copied here keeps Identity's default.
 */
fun AXSIdentity.toIdentity(): Identity {
    return Identity().also {
        it.axsAppId = this.axsAppId
        it.userId = this.userId
        it.deviceToken = this.deviceToken
        it.appVersion = this.appVersion
        it.carrier = this.carrier
        it.clientId = this.clientId
        it.deviceName = this.deviceName
        it.type = this.type
        it.externalIdentity = this.externalIdentity
        it.operatingSystem = this.operatingSystem
    }
}

//endregion
