package app.reminders

// Shows the saved switch state, location and time range in the views.
suspend fun NewsPresenter.refreshViews() {
    binding.enableSwitch.isChecked = preferences.isWeatherNewsEnabled()
    // A null selectedAddress passes a null name through.
    showAddressName(selectedAddress?.addressName)
    binding.startTimeText.text = formatTime(startCalendar.timeInMillis)
    binding.endTimeText.text = formatTime(endCalendar.timeInMillis)
}
