package com.brasaria.stories.ui.viewstories.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The story author's avatar in the story viewer's top section.
 */
class StoryViewerAvatarImageView(context: Context, attrs: AttributeSet) :
    AppCompatImageView(context, attrs)
