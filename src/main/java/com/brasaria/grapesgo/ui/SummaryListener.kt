/*
 * Combines the table scanner and delivery summary callbacks into one listener type.
 */
package com.brasaria.grapesgo.ui

interface SummaryListener: TableScannerListener, DeliverySummaryListener
