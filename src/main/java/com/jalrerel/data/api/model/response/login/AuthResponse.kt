/*
 * Names the DefaultResponse wrapper whose payload is a SocialAuthUserResponse.
 */
package com.jalrerel.data.api.model.response.login

import com.jalrerel.data.api.DefaultResponse

class AuthResponse : DefaultResponse<SocialAuthUserResponse>()
