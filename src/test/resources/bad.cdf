not a CDF file
