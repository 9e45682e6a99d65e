/*
 * Extension on User that returns the publicId of the first media item whose type is "image", or
 * null when no item matches.
 */
import com.brasaria.grapesgo.data.models.User

fun User.imagePublidId(): String? = media.find { it.type == "image" }?.publicId
