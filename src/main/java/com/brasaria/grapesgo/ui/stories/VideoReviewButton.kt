package com.brasaria.grapesgo.ui.stories

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The round avatar button of one video review in the stories row; its image is the reviewer's.
 */
class VideoReviewButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs)
