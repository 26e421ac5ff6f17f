package com.pelvitec.cadtools.data.model

/**
 * Result of an upload, held by PreviewViewModel.uploadUrl.
 */
class UploadResults
