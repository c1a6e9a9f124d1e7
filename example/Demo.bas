Sub Process_Globals
	Private Greeting As String = "Hello"
	Dim Count As Int
End Sub

' Adds two numbers and counts the calls.
Public Sub Add(a As Int, b As Int) As Int
	Count = Count + 1
	Return a + b
End Sub

Public Sub Describe(n As Int) As String
	Dim s As String
	If n < 0 Then
		s = "negative"
	Else If n = 0 Then
		s = "zero"
	Else
		s = "positive"
	End If
	If n Mod 2 = 0 Then s = s & ", even" Else s = s & ", odd"
	Select Case n
		Case 1, 2, 3
			s = s & ", small"
		Case Else
			s = s & ", other"
	End Select
	Return Greeting & ": " & n & " is " & s
End Sub

Public Sub Sum(items() As Int) As Int
	Dim total As Int
	For Each x As Int In items
		total = Add(total, x)
	Next
	Return total
End Sub

Public Sub Countdown(n As Int) As String
	Dim parts(3) As String
	Dim result As String = ""
	For i = n To 1 Step -1
		If i > 3 Then Continue
		parts(i - 1) = "#" & i
	Next
	Dim k As Int = 0
	Do While k < parts.Length
		result = result & parts(k)
		k = k + 1
	Loop
	Do Until k = 0
		k = k - 1
	Loop
	Return result.ToUpperCase
End Sub

Public Sub PauseWait(ms As Int)
	Sleep(ms)
	Log("waited " & ms & " ms, Add called " & Count & " times")
End Sub

Private Sub Unused As String
	Return "never called"
End Sub
