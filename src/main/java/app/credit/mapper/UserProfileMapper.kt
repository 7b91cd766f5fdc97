/*
 * Maps a mini-loan user profile onto credit form user data, passing fields positionally.
 */
package app.credit.mapper

import com.cyrotia.network.dto.user.UserProfileJson.UserProfile.UserProfileMiniLoan
import com.teltaren.credit.boost.form.CreditFormViewModel

fun UserProfileMiniLoan.toCreditFormData(): CreditFormViewModel.FormUserData {
    // A null address or email still yields a one-element list holding an empty string.
    return CreditFormViewModel.FormUserData(
        firstName,
        lastName,
        birthName,
        gender,
        nationality,
        birthDate,
        birthDepartment,
        birthDate,
        address,
        listOf(address.orEmpty()),
        zipCode,
        city,
        phoneNumber,
        email,
        listOf(email.orEmpty()),
        true
    )
}
